/*
 * Holds one observable state whose initial value is false.
 */
package unnamed;

public final class FlagHolder {
    public final ParcelableMutableState state = AppUtils.createState(Boolean.FALSE);
}
