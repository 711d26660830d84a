/*
 * A data character span from start to end, linked to a finder pattern, with a count that starts at
 * zero and goes up by one on each increment call.
 */
package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

public final class CountedRange extends DataCharacter {
    /**
     * The count is public, so code can also set it directly.
     */
    public int count;
    public final FinderPattern finderPattern;

    public CountedRange(int start, int end, FinderPattern finderPattern) {
        super(start, end);
        this.finderPattern = finderPattern;
    }

    public int getCount() {
        return count;
    }

    public FinderPattern getFinderPattern() {
        return finderPattern;
    }

    public void increment() {
        count++;
    }
}
