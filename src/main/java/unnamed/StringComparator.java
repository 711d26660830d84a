package unnamed;

import java.util.Comparator;

/**
 * Orders strings lexicographically by String.compareTo, with no case folding.
 */
public final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
