/*
 * Holds a row's list of CodePairs with its row number and a flipped flag. Equality and hashing use
 * only the pairs and flipped, so sets from different rows can compare equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CodewordSet {
    public final List<CodePair> pairs;
    public final int rowNumber;
    public final boolean flipped;

    public CodewordSet(List<CodePair> pairs, int rowNumber, boolean flipped) {
        // A copy is taken, so later edits to the caller's list don't reach this set. getPairs
        // still hands out this internal copy.
        this.pairs = new ArrayList<>(pairs);
        this.rowNumber = rowNumber;
        this.flipped = flipped;
    }

    public List<CodePair> getPairs() {
        return pairs;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodewordSet)) {
            return false;
        }
        CodewordSet that = (CodewordSet) o;
        // rowNumber is ignored. Only pairs and flipped decide equality.
        return this.pairs.equals(that.getPairs()) && this.flipped == that.flipped;
    }

    /**
     * Unlike equals, this ignores flipped and compares the pairs alone.
     */
    public boolean samePairs(List<CodePair> pairs) {
        return this.pairs.equals(pairs);
    }

    @Override
    public int hashCode() {
        return pairs.hashCode() ^ ((Boolean) flipped).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + pairs + " }";
    }

}
