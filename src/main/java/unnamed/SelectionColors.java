/*
 * An immutable pair of packed colors, for the selection handle and the selection background, with
 * value equality, a hash and a readable string. equals compares both through ULongOps.equal.
 * hashCode is the background's Long hash plus 31 times the handle's, and toString formats each
 * color with ColorFormat.colorToString.
 */
package unnamed;

public final class SelectionColors {

    public final long selectionHandleColor;

    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) obj;
        long otherHandleColor = selectionColors.selectionHandleColor;
        int stability = ColorFormat.stability;
        // The handle color is compared first, and a mismatch returns before the background is
        // checked.
        if (!LongComparison.equalLongs(this.selectionHandleColor, otherHandleColor)) {
            return false;
        }
        if (!LongComparison.equalLongs(this.selectionBackgroundColor, selectionColors.selectionBackgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int stability = ColorFormat.stability;
        return Long.hashCode(this.selectionBackgroundColor)
            + (Long.hashCode(this.selectionHandleColor) * 31);
    }

    @Override
    public final String toString() {
        // Output shape is SelectionColors(selectionHandleColor=..., selectionBackgroundColor=...).
        return GeneralUtils.concatFive(
            "SelectionColors(selectionHandleColor=", ColorFormat.colorToString(this.selectionHandleColor),
            ", selectionBackgroundColor=", ColorFormat.colorToString(this.selectionBackgroundColor),
            ")");
    }
}
