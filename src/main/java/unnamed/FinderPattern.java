/*
 * Holds a finder pattern's value, its start/end array and two points on one scan row; the value
 * alone decides equality and hashing.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class FinderPattern {

    public final int value;
    public final int[] startEnd;
    public final ResultPoint[] resultPoints;

    /**
     * The points come from start and end; startEnd is stored as given and is not read here.
     */
    public FinderPattern(int value, int[] startEnd, int start, int end, int rowNumber) {
        this.value = value;
        this.startEnd = startEnd;
        // Builds two points that pair the start and the end with the same row number.
        this.resultPoints = new ResultPoint[]{
                new ResultPoint(start, rowNumber),
                new ResultPoint(end, rowNumber)
        };
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public int[] getStartEnd() {
        return startEnd;
    }

    public int getValue() {
        return value;
    }

    /**
     * Positions are ignored, so two patterns with value 3 found on different rows are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FinderPattern)) {
            return false;
        }
        FinderPattern other = (FinderPattern) o;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
