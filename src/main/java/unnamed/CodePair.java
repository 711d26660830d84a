package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * Two codewords and their finder pattern. A null second marks a pair carrying one value.
 */
public final class CodePair {

  public final DataCharacter first;
  public final DataCharacter second;
  public final FinderPattern finderPattern;
  public final boolean mayBeLast;

  public CodePair(DataCharacter first, DataCharacter second, FinderPattern finderPattern, boolean mayBeLast) {
    this.first = first;
    this.second = second;
    this.finderPattern = finderPattern;
    this.mayBeLast = mayBeLast;
  }

  public FinderPattern getFinderPattern() {
    return finderPattern;
  }

  public DataCharacter getFirst() {
    return first;
  }

  public DataCharacter getSecond() {
    return second;
  }

  public boolean isSingle() {
    return second == null;
  }

  /**
   * mayBeLast takes no part in equality or hashing, so pairs differing only in mayBeLast are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CodePair)) {
      return false;
    }
    CodePair that = (CodePair) o;
    return equalsNullable(this.first, that.first) &&
           equalsNullable(this.second, that.second) &&
           equalsNullable(this.finderPattern, that.finderPattern);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal pairs hash equally.
    return hashNullable(first) ^ hashNullable(second) ^ hashNullable(finderPattern);
  }

  @Override
  public String toString() {
    // The finder pattern prints as its value, or "null".
    return "[ " + first + " , " + second + " : " + (finderPattern == null ? "null" : finderPattern.getValue()) + " ]";
  }

  public static boolean equalsNullable(Object one, Object another) {
    if (one == null) {
      return another == null;
    }
    return one.equals(another);
  }

  public static int hashNullable(Object object) {
    return object == null ? 0 : object.hashCode();
  }
}
