package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

/**
 * Decodes the eight digits of an EAN-8 row. The counters buffer is a field, so one instance shares
 * it across calls.
 */
public final class Ean8Reader extends UpcEanBaseReader{
    public final int[] counters = new int[4];

    @Override
    public int decodeMiddle(BitRow row, int[] startRange, StringBuilder resultString)
            throws NotFoundException {
        // The four counters are reset first so that run widths from an earlier row are not carried
        // over.
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        // The loop stops early once the row end is reached, and then fewer than four digits are
        // appended. Each step moves past one digit, whose width is the sum of its four runs.
        for (int x = 0; x < 4 && rowOffset < end; x++) {
            int bestMatch = matchPatternIndex(row, counters, rowOffset, lPatterns);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }

        // The right half starts only after the middle guard, so the offset jumps to the guard's
        // end.
        int[] middleRange = findPatternWithBuffer(row, rowOffset, true, Ean8Reader.middleGuardPattern);
        rowOffset = middleRange[1];

        for (int x = 0; x < 4 && rowOffset < end; x++) {
            int bestMatch = matchPatternIndex(row, counters, rowOffset, lPatterns);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }

        // Returns the offset just past the last decoded digit.
        return rowOffset;
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_8;
    }

}
