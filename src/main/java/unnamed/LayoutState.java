/*
 * Holder of the observable size that a stack layout measured (an IntSizeValue, null before the
 * first measure).
 */
package unnamed;

public final class LayoutState {
    public final ParcelableMutableState state = AppUtils.createState(null);
}
