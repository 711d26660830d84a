/*
 * Encodes an 8-digit UPC-E string into 51 bar modules: a start guard, six data digits whose L or G
 * patterns are chosen by the check digit's parity mask, and the end pattern. The sized encode
 * accepts only UPC_E before delegating to the superclass.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.UPCEANWriter;

import java.util.Map;

public final class UPCEWriter extends UPCEANWriter {

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType,?> hints) throws WriterException {
        if (format != BarcodeFormat.UPC_E) {
            throw new IllegalArgumentException("Can only encode UPC_E, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public boolean[] encode(String contents) {
        // Only the length is checked; a non-digit character makes Integer.parseInt throw
        // NumberFormatException.
        if (contents.length() != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + contents.length());
        }
        int checkDigit = Integer.parseInt(contents.substring(7, 8));
        int parities = UpcEReader.checkDigitEncodings[checkDigit];
        // 51 = 3 start-guard modules + 6 digits × 7 modules + 6 end modules.
        boolean[] result = new boolean[51];
        // appendPattern returns the number of modules written, which advances pos.
        int pos = OneDimensionalCodeWriter.appendPattern(result, 0, UpcEanBaseReader.startGuardPattern, true);
        for (int i = 1; i <= 6; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Digit i reads bit 6 − i of the mask, so digit 1 uses bit 5 and digit 6 uses bit 0; a
            // set bit adds 10, selecting the second half of lAndGPatterns.
            if ((parities >> (6 - i) & 1) == 1) {
                digit += 10;
            }
            pos += OneDimensionalCodeWriter.appendPattern(result, pos, UpcEanBaseReader.lAndGPatterns[digit], false);
        }
        OneDimensionalCodeWriter.appendPattern(result, pos, UpcEanBaseReader.middleEndPattern, false);
        return result;
    }

}
