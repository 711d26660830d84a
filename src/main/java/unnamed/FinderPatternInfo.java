/*
 * Holds three finder patterns taken by position from an array: index 0 as bottom-left, 1 as
 * top-left and 2 as top-right, each with a getter.
 */
package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

public final class FinderPatternInfo{
        public final FinderPattern bottomLeft;
        public final FinderPattern topLeft;
        public final FinderPattern topRight;

        /**
         * The array needs at least three elements; any extra elements are ignored.
         */
        public FinderPatternInfo(FinderPattern[] array) {
            // No sorting is done here, so the caller must already have put the patterns in that
            // order.
            this.bottomLeft = array[0];
            this.topLeft = array[1];
            this.topRight = array[2];
        }
    public FinderPattern getBottomLeft() {
        return bottomLeft;
    }

    public FinderPattern getTopLeft() {
        return topLeft;
    }

    public FinderPattern getTopRight() {
        return topRight;
    }

}
