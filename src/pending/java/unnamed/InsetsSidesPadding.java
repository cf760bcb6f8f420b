/*
 * Restricts an InsetsSource to chosen sides: a bit mask in sides decides, for each edge, whether
 * the inset value passes through or zero is returned. Top and bottom use fixed bits, while start
 * and end pick a different bit depending on layout direction. Equality, hashing and the text form
 * all derive from the same pair of insets and mask.
 */
package unnamed;

public final class InsetsSidesPadding implements BoundsProvider {
    public final InsetsSource insets;
    /**
     * Bit mask of enabled edges; for example 48 (16 plus 32) enables top and bottom, so getStart
     * and getEnd return 0.
     */
    public final int sides;

    public InsetsSidesPadding(InsetsSource insetsSource, int i) {
        this.insets = insetsSource;
        this.sides = i;
    }

    @Override
    public final int getBottom(Density density) {
        if ((this.sides & 32) != 0) {
            return this.insets.values().bottom;
        }
        return 0;
    }

    @Override
    public final int getTop(Density density) {
        if ((this.sides & 16) != 0) {
            return this.insets.values().top;
        }
        return 0;
    }

    @Override
    public final int getStart(Density density, LayoutDirection layoutDirection) {
        // In left-to-right layout start is enabled by bit 8, otherwise by bit 1, so one mask can
        // follow the layout direction.
        if ((this.sides & (layoutDirection == LayoutDirection.Ltr ? (char) 8 : (char) 1)) != 0) {
            return this.insets.values().start;
        }
        return 0;
    }

    @Override
    public final int getEnd(Density density, LayoutDirection layoutDirection) {
        // End mirrors start: bit 4 for left-to-right, bit 2 otherwise.
        if ((this.sides & (layoutDirection == LayoutDirection.Ltr ? (char) 4 : (char) 2)) != 0) {
            return this.insets.values().end;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InsetsSidesPadding) {
                InsetsSidesPadding insetsSidesPadding = (InsetsSidesPadding) obj;
                InsetsSource insetsSource = insetsSidesPadding.insets;
                if (ObjectsUtil.areEqual(this.insets, insetsSource) && this.sides == insetsSidesPadding.sides) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.sides) + (this.insets.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int i = this.sides;
        // Each label is added only when every bit of its combination is set, so one mask may print
        // several labels.
        if ((i & 9) == 9) {
            AppUtils.appendLabel(sb, "Start");
        }
        if ((i & 10) == 10) {
            AppUtils.appendLabel(sb, "Left");
        }
        if ((i & 16) == 16) {
            AppUtils.appendLabel(sb, "Top");
        }
        if ((i & 6) == 6) {
            AppUtils.appendLabel(sb, "End");
        }
        if ((i & 5) == 5) {
            AppUtils.appendLabel(sb, "Right");
        }
        if ((i & 32) == 32) {
            AppUtils.appendLabel(sb, "Bottom");
        }
        return "(" + this.insets + " only " + HashUtil.wrap("WindowInsetsSides(", sb.toString(), ")") + ")";
    }
}
