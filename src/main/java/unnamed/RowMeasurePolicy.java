/*
 * Lays out one row built from an optional leading affix, an optional built-in trailing affix, an
 * optional trailing affix and one required field, with an optional label over the field.
 * ColorUtils.positionOf picks out each child. The affixes are measured first, and their summed
 * width is taken off the field's width. The label is then measured against the field's width minus
 * its horizontal padding. The row's size and every placeable go to a RowLayoutAction, which also
 * receives several constructor values that measure never reads.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class RowMeasurePolicy implements LayoutMeasurePolicy {
    /**
     * Read as padding: its physical left edge, right edge and top inset the label within the
     * field.
     */
    public final PaddingValues horizontalArrangement;
    /**
     * Minimum row height in dp. It is converted to pixels and used as a floor under the tallest
     * child.
     */
    public final float spacing;
    /**
     * This field and the ones below it are not read by measure; they are only passed on to
     * RowLayoutAction.
     */
    public final Dp verticalAlignment;
    public final float crossAxisSpacing;
    public final ValueProvider modifier;
    public final float itemSpacing;
    public final ClipBounds overflowSize;

    public RowMeasurePolicy(PaddingValues horizontalArrangement, float spacing, Dp verticalAlignment, float crossAxisSpacing, ValueProvider modifier, float itemSpacing, ClipBounds overflowSize) {
        this.horizontalArrangement = horizontalArrangement;
        this.spacing = spacing;
        this.verticalAlignment = verticalAlignment;
        this.crossAxisSpacing = crossAxisSpacing;
        this.modifier = modifier;
        this.itemSpacing = itemSpacing;
        this.overflowSize = overflowSize;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List measurables, long constraints) {
        Placeable builtinTrailing;
        Placeable leading;
        Placeable trailing;
        // The affixes are measured with this loosened form of the incoming constraints, and the
        // field uses it as its base before its width is pinned.
        long adjusted = ConstraintUtils.copy(constraints, 0, 0, 0, 0, 10);
        Iterator it = measurables.iterator();
        Object obj = null;
        // Only the first child in each position is used, so later duplicates are never measured.
        // obj is reused across the three searches and is set back to null when a search finds
        // nothing.
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (ColorUtils.positionOf((Measurable) obj) == AffixPosition.Leading) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        // A missing affix becomes null and counts as zero width and zero height below.
        if (obj == null || (leading = ((Measurable)obj).measure(adjusted)) == null) {
            leading = null;
        }
        Iterator it2 = measurables.iterator();
        while (true) {
            if (it2.hasNext()) {
                obj = it2.next();
                if (ColorUtils.positionOf((Measurable) obj) == AffixPosition.BuiltinTrailing) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        if (obj == null || (builtinTrailing = ((Measurable)obj).measure(adjusted)) == null) {
            builtinTrailing = null;
        }
        Iterator it3 = measurables.iterator();
        while (true) {
            if (it3.hasNext()) {
                obj = it3.next();
                if (ColorUtils.positionOf((Measurable) obj) == AffixPosition.Trailing) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        if (obj == null || (trailing = ((Measurable)obj).measure(adjusted)) == null) {
            trailing = null;
        }
        // Example: a 40 px leading affix, a 24 px built-in trailing affix and no trailing affix
        // reserve 64 px.
        int outerWidth = (leading != null ? leading.width : 0) + (builtinTrailing != null ? builtinTrailing.width : 0) + (trailing != null ? trailing.width : 0);
        for (Measurable fieldMeasurable : (List<Measurable>) measurables) {
            if (ColorUtils.positionOf(fieldMeasurable) == AffixPosition.Field) {
                // Width left for the field after the affixes, or -1 when the width is unbounded
                int maxFieldWidth = (ConstraintUtils.hasBoundedWidth(constraints) ? Math.max(ConstraintUtils.maxWidth(constraints) - outerWidth, 0) : -1);
                // With a bounded width the field gets exactly what is left; for example, a 300 px
                // maximum minus 64 leaves 236 px. If the affixes already exceed the maximum, the
                // field gets 0 instead of a negative width. An unbounded width leaves the field on
                // the affix constraints.
                Placeable fieldPlaceable = fieldMeasurable.measure(maxFieldWidth >= 0 ?
                        ConstraintUtils.copy(adjusted, maxFieldWidth, maxFieldWidth, 0, 0, 12) :
                        adjusted);
                LayoutDirection ld = measureScope.getLayoutDirection();
                PaddingValues pad = this.horizontalArrangement;
                LayoutDirection ltr = LayoutDirection.Ltr;
                // In LTR the start padding is the left edge, and in RTL the end padding is, so
                // labelStart and labelEnd are always the physical left and right insets.
                int labelStart = measureScope.roundToPx(ld == ltr ? pad.getStartOffset(ld) : pad.getEndOffset(ld));
                LayoutDirection ld2 = measureScope.getLayoutDirection();
                int labelEnd = measureScope.roundToPx(ld2 == LayoutDirection.Ltr ? pad.getEndOffset(ld2) : pad.getStartOffset(ld2));
                int yPad = measureScope.roundToPx(pad.top);

                Measurable label = null;
                for (Measurable m : (List<Measurable>) measurables) {
                    if (ColorUtils.positionOf(m) == AffixPosition.Label) {
                        label = m;
                        break;
                    }
                }
                // The label width is capped at the field width minus both insets, floored at 0. A
                // 236 px field with 16 px insets allows 204 px.
                Placeable labelPlaceable = label == null ? null : label.measure(Constraints.restrict(
                        0, Math.max(fieldPlaceable.width - labelStart - labelEnd, 0),
                        0, 0, 13));

                // A bounded row always fills the maximum width. An unbounded row is as wide as its
                // contents, then constrained.
                int totalWidth = Constraints.constrainWidth(
                        ConstraintUtils.hasBoundedWidth(constraints) ? ConstraintUtils.maxWidth(constraints) : outerWidth + fieldPlaceable.width,
                        constraints);
                // Row height is the tallest of the leading, field, built-in trailing and trailing
                // heights, raised to at least spacing in pixels. The label's height is not
                // counted.
                int maxHeight = leading != null ? leading.height : 0;
                int[] heights = {fieldPlaceable.height,
                        builtinTrailing != null ? builtinTrailing.height : 0,
                        trailing != null ? trailing.height : 0};
                for (int h : heights) {
                    maxHeight = Math.max(maxHeight, h);
                }
                maxHeight = Math.max(maxHeight, measureScope.roundToPx(this.spacing));
                int optimalHeight = Constraints.constrainHeight(maxHeight, constraints);
                // labelStart and yPad are the label's offset inside the row. The action receives
                // every placeable, null ones included.
                RowLayoutAction action = new RowLayoutAction(
                        leading, optimalHeight, fieldPlaceable,
                        builtinTrailing, trailing, labelPlaceable,
                        labelStart, yPad, this.verticalAlignment,
                        this.crossAxisSpacing, this.modifier,
                        this.itemSpacing, this.overflowSize);
                return measureScope.layout(totalWidth, optimalHeight, LayoutAlignments.EMPTY, action);
            }
        }
        // Reached only when no child reports the Field position, because the loop returns on the
        // first one that does.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
