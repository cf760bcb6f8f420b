/*
 * Holds one parcelable mutable boolean state that starts out false.
 */
package unnamed;

public final class BooleanStateHolder {
  public final ParcelableMutableState enabledState;

  public BooleanStateHolder() {
    this.enabledState = AppUtils.createState(Boolean.FALSE);
  }
}
