package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * count starts at 0, goes up only through increment, and has no synchronization.
 */
public final class CountedRange extends DataCharacter {
    public int count;
    public final FinderPattern listener;

    public CountedRange(int start, int end, FinderPattern listener) {
        super(start, end);
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public FinderPattern getListener() {
        return listener;
    }

    public void increment() {
        count++;
    }
}
