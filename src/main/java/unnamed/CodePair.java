package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * Two codewords and a mode. A null second marks a pair carrying one value.
 */
public final class CodePair {

  public final DataCharacter first;
  public final DataCharacter second;
  public final FinderPattern mode;
  public final boolean flag;

  public CodePair(DataCharacter first, DataCharacter second, FinderPattern mode, boolean flag) {
    this.first = first;
    this.second = second;
    this.mode = mode;
    this.flag = flag;
  }

  public FinderPattern getMode() {
    return mode;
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
   * flag takes no part in equality or hashing, so pairs differing only in flag are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CodePair)) {
      return false;
    }
    CodePair that = (CodePair) o;
    return equalsNullable(this.first, that.first) &&
           equalsNullable(this.second, that.second) &&
           equalsNullable(this.mode, that.mode);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal pairs hash equally.
    return hashNullable(first) ^ hashNullable(second) ^ hashNullable(mode);
  }

  @Override
  public String toString() {
    // The mode prints as its value, or "null".
    return "[ " + first + " , " + second + " : " + (mode == null ? "null" : mode.getValue()) + " ]";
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
