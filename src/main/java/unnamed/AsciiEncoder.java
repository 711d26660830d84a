package unnamed;

import com.google.zxing.datamatrix.encoder.Encoder;

/**
 * ASCII encodation, mode 0. It consumes a digit pair or one character, or writes a latch and
 * leaves pos unchanged.
 */
public final class AsciiEncoder implements Encoder {

    @Override
    public void encode(EncoderContext context) {
        // Two digits ahead pack into one codeword. For example, '4', '7' give 47 + 130 = 177.
        if (EncodingUtil.countConsecutiveDigits(context.getMessage(), context.pos) >= 2) {
            context.writeCodeword(encodeDigitPair(context.getMessage().charAt(context.pos),
                    context.getMessage().charAt(context.pos + 1)));

            context.pos += 2;
        } else {
            char c = context.getCurrentChar();
            int newMode = EncodingUtil.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
            // The latch is written in the current encodation. pos stays put, so the new encoder
            // handles this character.
            if (newMode != getEncodingMode()) {
                // Latch to the encodation chosen by the look-ahead
                switch (newMode) {
                    case 5:
                        context.writeCodeword((char) 231);
                        context.signalEncoderChange(5);
                        break;
                    case 1:
                        context.writeCodeword((char) 230);
                        context.signalEncoderChange(1);
                        break;
                    case 3:
                        context.writeCodeword((char) 238);
                        context.signalEncoderChange(3);
                        break;
                    case 2:
                        context.writeCodeword((char) 239);
                        context.signalEncoderChange(2);
                        break;
                    case 4:
                        context.writeCodeword((char) 240);
                        context.signalEncoderChange(4);
                        break;
                    default:
                        // Any value other than 1 to 5 here means the look-ahead returned an
                        // unknown mode.
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
            } else if (EncodingUtil.isExtendedAscii(c)) {
                // Characters 128..255 take two codewords. For example, 200 gives 235 then 73.
                context.writeCodeword((char) 235); // Shift to upper range
                context.writeCodeword((char) (c - 128 + 1));
                context.pos++;
            } else {
                // Plain ASCII is its value plus one. For example, 'A' (65) gives 66.
                context.writeCodeword((char) (c + 1));
                context.pos++;
            }
        }
    }

    public static char encodeDigitPair(char c1, char c2) {
        if (EncodingUtil.isDigit(c1) && EncodingUtil.isDigit(c2)) {
            // Pairs 00..99 map to 130..229.
            return (char) ((c1 - 48) * 10 + (c2 - 48) + 130);
        } else {
            throw new IllegalArgumentException("not digits: " + c1 + c2);
        }
    }

    public int getEncodingMode() {
        return 0;
    }
}
