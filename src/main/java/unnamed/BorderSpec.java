/*
 * How a text field's indicator leaves room for its label (ColorTints.AnimatedIndicator): the top
 * padding of the field's content, the gap before the label (null: the label has no place in the
 * border and floats by half the vertical padding instead) and how far down the outline's top edge
 * starts (OutlineDrawer), all in dp. A value: equal when all three are.
 */
package unnamed;

import java.util.Objects;

public final class BorderSpec {
    public final float topPadding;
    public final Dp labelGap;
    public final float topOffset;

    public BorderSpec(float topPadding, Dp labelGap, float topOffset) {
        this.topPadding = topPadding;
        this.labelGap = labelGap;
        this.topOffset = topOffset;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BorderSpec)) {
            return false;
        }
        BorderSpec o = (BorderSpec) other;
        return Float.compare(topPadding, o.topPadding) == 0 && Objects.equals(labelGap, o.labelGap) && Float.compare(topOffset, o.topOffset) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(topPadding) * 31 + Objects.hashCode(labelGap)) * 31 + Float.hashCode(topOffset);
    }
}
