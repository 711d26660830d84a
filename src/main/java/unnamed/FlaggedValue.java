/*
 * Immutable pair of a possibly null payload and a boolean flag.
 */
package unnamed;

public final class FlaggedValue {

  public final Payload value;
  public final boolean flag;

  /**
   * This form stores a null payload.
   */
  public FlaggedValue(boolean flag) {
    this(null,flag);
  }

  public FlaggedValue(Payload value, boolean flag) {
    this.flag = flag;
    this.value = value;
  }

  public Payload getValue() {
    return value;
  }

  public boolean getFlag() {
    return flag;
  }

}
