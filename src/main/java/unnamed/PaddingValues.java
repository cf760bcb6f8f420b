/*
 * Holds immutable padding for four sides. It is compared by all four values and printed as dp
 * text. Start and end are resolved against the layout direction, so they swap in right-to-left
 * layouts. The DragThresholds methods reuse bottom as the minimum size and top as the maximum.
 */
package unnamed;

public final class PaddingValues implements DragThresholds {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Negative values are only logged, never rejected. For example, new PaddingValues(-1, 0,
        // 0, 0) logs once and keeps start as -1.
        boolean allNonNegative = start >= 0.0f;
        allNonNegative &= top >= 0.0f;
        allNonNegative &= end >= 0.0f;
        if (!(allNonNegative & bottom >= 0.0f)) {
            Logger.error("Padding must be non-negative");
        }
    }

    @Override
    public final float getStartOffset(LayoutDirection layoutDirection) {
        // In Rtl, padding with start 4 and end 8 gives a start offset of 8.
        return layoutDirection == LayoutDirection.Ltr ? this.start : this.end;
    }

    @Override
    public final float getEndOffset(LayoutDirection layoutDirection) {
        return layoutDirection == LayoutDirection.Ltr ? this.end : this.start;
    }

    @Override
    public final float getMinSize() {
        return this.bottom;
    }

    @Override
    public final float getMaxSize() {
        return this.top;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PaddingValues) {
            PaddingValues other = (PaddingValues)object;
            // Dp.isEqual compares each of the four fields in turn, and equality holds only when
            // all four agree.
            if (Dp.isEqual(this.start, other.start) && Dp.isEqual(this.top, other.top) && Dp.isEqual(this.end, other.end) && Dp.isEqual(this.bottom, other.bottom)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines all four fields, starting from start and ending with bottom, which are the same
        // fields equals compares.
        return Float.hashCode(this.bottom) + HashUtil.combine(this.end, HashUtil.combine(this.top, Float.hashCode(this.start) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String startText = Dp.dpToString(this.start);
        String topText = Dp.dpToString(this.top);
        String endText = Dp.dpToString(this.end);
        String bottomText = Dp.dpToString(this.bottom);
        return HashUtil.concatTail(HashUtil.concatFive("PaddingValues(start=", startText, ", top=", topText, ", end="), endText, ", bottom=", bottomText, ")");
    }
}
