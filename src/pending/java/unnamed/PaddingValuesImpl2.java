/*
 * Wraps a DragThresholds and reports each side as whole pixels through density.roundToPx. Equality
 * and hashing both use the wrapped values, so equal wrappers hash alike.
 */
package unnamed;

/**
 * Adapts padding values to BoundsProvider by rounding them to pixels.
 */
public final class PaddingValuesImpl2 implements BoundsProvider {
    public final DragThresholds values;

    public PaddingValuesImpl2(DragThresholds values) {
        this.values = values;
    }

    /**
     * Sides map as follows: bottom from getMinSize, top from getMaxSize, and right and left from
     * getEndOffset and getStartOffset. Left and right follow whatever DragThresholds returns for
     * the given layout direction.
     */
    @Override
    public final int getBottom(ScreenDensity density) {
        return density.roundToPx(this.values.getMinSize());
    }

    @Override
    public final int getTop(ScreenDensity density) {
        return density.roundToPx(this.values.getMaxSize());
    }

    @Override
    public final int getRight(ScreenDensity density, LayoutDir layoutDirection) {
        return density.roundToPx(this.values.getEndOffset(layoutDirection));
    }

    @Override
    public final int getLeft(ScreenDensity density, LayoutDir layoutDirection) {
        return density.roundToPx(this.values.getStartOffset(layoutDirection));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaddingValuesImpl2)) return false;
        PaddingValuesImpl2 other2 = (PaddingValuesImpl2)other;
        return ObjectsUtil.areEqual(other2.values, this.values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        // The text always uses left-to-right and lists start, top, end and bottom in that order,
        // each formatted by DpFormat.dpToString.
        DragThresholds values = this.values;
        LayoutDir direction = LayoutDir.Ltr;
        float start = values.getStartOffset(direction);
        float top = values.getMaxSize();
        float end = values.getEndOffset(direction);
        float bottom = values.getMinSize();
        String startText = DpFormat.dpToString(start);
        String topText = DpFormat.dpToString(top);
        String endText = DpFormat.dpToString(end);
        String bottomText = DpFormat.dpToString(bottom);
        return HashUtil.finishJoin(HashUtil.startJoin("PaddingValues(", startText, ", ", topText, ", "), endText, ", ", bottomText, ")");
    }
}
