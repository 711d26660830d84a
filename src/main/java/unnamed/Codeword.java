/*
 * Holds one decoded codeword's horizontal span, bucket and value, plus a row number that stays -1
 * until it is computed or set.
 */
package unnamed;

public final class Codeword {

    public final int startX;

    public final int endX;

    public final int bucket;

    public final int value;

    public int rowNumber = -1;

    public Codeword(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
    }

    public boolean isValidRowNumber(int rowNumber) {
        // E.g. row 7 gives 7 % 3 = 1, so only bucket 3 passes; -1 always fails.
        return rowNumber != -1 && bucket == (rowNumber % 3) * 3;
    }

    public int getEndX() {
        return endX;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public int getStartX() {
        return startX;
    }

    public int getValue() {
        return value;
    }

    public int getWidth() {
        return endX - startX;
    }
    public boolean hasValidRowNumber() {
        return isValidRowNumber(rowNumber);
    }

    public int getBucket() {
        return bucket;
    }
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void calculateRowNumber() {
        // E.g. value 65 and bucket 6 give (65/30)*3 + 6/3 = 6 + 2 = 8, and (8 % 3) * 3 = 6 matches
        // bucket 6.
        rowNumber = ((value / 30) * 3) + (bucket / 3);
    }

    @Override
    public String toString() {
        return rowNumber + "|" + value;
    }

}
