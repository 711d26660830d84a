package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * count starts at 0, goes up only through increment, and has no synchronization.
 */
public final class CountedRange extends DataCharacter {
    public int count;
    public final VersionInfo version;

    public CountedRange(int start, int end, VersionInfo version) {
        super(start, end);
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public VersionInfo getVersion() {
        return version;
    }

    public void increment() {
        count++;
    }
}
