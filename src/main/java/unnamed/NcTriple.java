package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

public final class NcTriple{
        public final FinderPattern first;
        public final FinderPattern second;
        public final FinderPattern third;

        /**
         * The array needs at least three elements; any extra elements are ignored.
         */
        public NcTriple(FinderPattern[] array) {
            this.first = array[0];
            this.second = array[1];
            this.third = array[2];
        }
    public FinderPattern getFirst() {
        return first;
    }

    public FinderPattern getSecond() {
        return second;
    }

    public FinderPattern getThird() {
        return third;
    }

}
