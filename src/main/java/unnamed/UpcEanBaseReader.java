package unnamed;

/**
 * The EAN/UPC module tables (widths of the bar and space runs) that Ean8Writer and UPCEWriter
 * read; zxing keeps its own copies package-private in com.google.zxing.oned.UPCEANReader.
 */
public final class UpcEanBaseReader {
    public static final int[] startGuardPattern = {1, 1, 1};
    public static final int[] middleGuardPattern = {1, 1, 1, 1, 1};
    /** The six-module pattern that closes a UPC-E symbol. */
    public static final int[] middleEndPattern = {1, 1, 1, 1, 1, 1};
    public static final int[][] lPatterns = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    /** The ten L patterns, then the ten G patterns (each L pattern reversed). */
    public static final int[][] lAndGPatterns = new int[20][];

    static {
        for (int i = 0; i < 10; i++) {
            lAndGPatterns[i] = lPatterns[i];
            int[] g = new int[4];
            for (int j = 0; j < 4; j++) {
                g[j] = lPatterns[i][3 - j];
            }
            lAndGPatterns[i + 10] = g;
        }
    }
}
