package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

/**
 * Decoding of : (393n)
 */
public final class Gs1Ai393Decoder extends GeneralDecoder {

    public Gs1Ai393Decoder(BinaryInformation information) {
        super(information);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        // A size under 48 is treated as not found.
        if (getInformation().getSize() < 48) {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buf = new StringBuilder();

        encodeCompressedGtin(buf, 8);

        int lastAi = getGeneralDecoder().extractNumericValue(48, 2);
        buf.append("(393");
        buf.append(lastAi);
        buf.append(')');

        int firstThreeDigits = getGeneralDecoder().extractNumericValue(50, 10);
        // Pads to three digits: 7 becomes "007" and 42 becomes "042".
        if (firstThreeDigits / 100 == 0) {
            buf.append('0');
        }
        if (firstThreeDigits / 10 == 0) {
            buf.append('0');
        }
        buf.append(firstThreeDigits);

        // Everything from position 60 on is decoded as a general-purpose field.
        buf.append(getGeneralDecoder().decodeGeneralPurposeField(60, null).getNewString());
        return buf.toString();
    }

}
