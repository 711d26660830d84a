package unnamed;

import com.google.zxing.datamatrix.encoder.Encoder;

/**
 * Packs characters in the range ' '..'^' as 6-bit values, four characters into three codewords.
 */

public final class AsciiEncoder2 implements Encoder  {

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();

        while (context.hasMoreCharacters()) {
            char c = context.currentChar();
            // Each character becomes a 6-bit value. ' '..'?' keep their code and '@'..'^' drop 64,
            // so '@' becomes 0.
            appendAsciiChar(c,buffer);

            context.pos++;

            if (buffer.length() >= 4) {
                //four buffered values are ready for encoding
                context.appendString(encodeTriplet(buffer, 0));
                buffer.delete(0, 4);

                // This check runs only after a full group has been written, so the buffer is empty
                // when the loop leaves here.
                if (EncodingUtil.lookAheadTest(context.getMessage(), context.pos, getEncodingMode()) != getEncodingMode()) {
                    context.setNewEncoding(0);
                    break;
                }
            }
        }

        //end marker
        buffer.append('\u001f');
        // The buffer now holds 0..3 values plus the end marker, so encodeRemainder sees 1..4
        // values.
        encodeRemainder(context,buffer);
    }


    public static void encodeRemainder(EncoderContext context, CharSequence buffer){

        try {
            int count = buffer.length();
            if (count == 0) {
                return;
            }

            if (count == 1) {
                context.updateSymbolInfoForCodewords();
                int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
                int remaining = context.getRemainingCharacters();

                // Only the end marker is left. When input is done and at most two codewords remain
                // free, nothing is written.
                if (remaining == 0 && available <= 2) {
                    return; //No unlatch
                }
            }

            if (count > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }

            // Characters left in the buffer, not counting the end marker.
            int restChars = count - 1;
            String encoded = encodeTriplet(buffer,0);
            boolean endOfSymbolReached = !context.hasMoreCharacters() && restChars <= 2;
            if (restChars <= 2) {
                context.updateSymbolInfo(context.getCodewordCount() + restChars);
                int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
                if (available >= 3) {
                    endOfSymbolReached = false;
                    context.updateSymbolInfo(context.getCodewordCount() + encoded.length());
                }
            }

            // The partial group does not fit. It is dropped, and pos is rewound so those
            // characters are encoded again after the switch to encoding 0.
            if (endOfSymbolReached) {
                context.clearSymbolInfo();
                context.pos = context.pos - restChars;
            } else {
                context.appendString(encoded);
            }

        } finally {
            context.setNewEncoding(0);//switch back to encoding mode 0 after the remainder
        }
    }



    public static String encodeTriplet(CharSequence buffer, int startPos) {
        int remaining = buffer.length() - startPos;
        if (remaining == 0){
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        int c1 = buffer.charAt(startPos);
        int c2 = remaining >= 2 ? buffer.charAt(startPos + 1) : 0;
        int c3 = remaining >= 3 ? buffer.charAt(startPos + 2) : 0;
        int c4 = remaining >= 4 ? buffer.charAt(startPos + 3) : 0;

        // Example: "ABCD" gives the values 1, 2, 3, 4. Then v = 270532, and the codewords are 4,
        // 32, 196.
        int v = (c1 << 18) + (c2 << 12) + (c3 << 6) + c4;
        char cw1 = (char) ((v >> 16) & 255);
        char cw2 = (char) ((v >> 8) & 255);
        char cw3 = (char) (v & 255);

        StringBuilder buffer2 = new StringBuilder(3);
        buffer2.append(cw1);
        // Codewords written: 1 value gives 1, 2 values give 2, and 3 or 4 values give 3.
        if (remaining >= 2) buffer2.append(cw2);
        if (remaining >= 3) buffer2.append(cw3);

        return buffer2.toString();
    }

    public static void appendAsciiChar(char c,StringBuilder buffer){

        if (c >= ' '&& c <= '?') {
            buffer.append(c);
        } else if (c >= '@' && c <= '^') {
            buffer.append((char) (c - 64));
        } else {
            EncodingUtil.illegalCharacter(c);
            throw null;
        }
    }

    public int getEncodingMode() {
        return 4;
    }
}
