/*
 * Encodes an 8-digit EAN-8 string as a row of bar modules, true for a bar, which the base writer
 * renders into a bit matrix.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEANWriter;

import java.util.Map;

public final class Ean8Writer extends UPCEANWriter {

    @Override
    public BitMatrix encode(String contents,
                                 BarcodeFormat format,
                                 int width,
                                 int height,
                                 Map<EncodeHintType,?> hints) throws WriterException {
        // Rejects any other format before the base class renders the modules.
        if (format != BarcodeFormat.EAN_8) {
            throw new IllegalArgumentException("Can only encode EAN_8, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public boolean[] encode(String contents) {
        int length = contents.length();
        if (length != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + length);
        }
        // Start guard 3, four left digits of 7, middle guard 5, four right digits of 7 and end
        // guard 3 give 67 modules.
        boolean[] code = new boolean[3 + 4 * 7 + 5 + 4 * 7 + 3];
        int pos = 0;

        pos += appendPattern(code, pos, UpcEanBaseReader.startGuardPattern, true);
        for (int i = 0; i <= 3; i++) {
            // Each character is parsed alone, so a non-digit throws NumberFormatException.
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            pos += appendPattern(code, pos, UpcEanBaseReader.lPatterns[digit], false);
        }
        pos += appendPattern(code, pos, UpcEanBaseReader.middleGuardPattern, false);
        for (int i = 4; i <= 7; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Right digits reuse the left patterns but start with a bar, which gives the inverted
            // right-hand form.
            pos += appendPattern(code, pos, UpcEanBaseReader.lPatterns[digit], true);
        }
        // The end guard has the same pattern as the start guard.
        appendPattern(code, pos, UpcEanBaseReader.startGuardPattern, true);

        return code;
    }

}
