/*
 * Modifier node of a padding element: it measures its content inside the constraints less the
 * padding (dp, NaN counted as 0) and places it after the start and top padding, mirrored for
 * right-to-left layouts when rtlAware.
 */
package unnamed;

import kotlin.Unit;

/**
 * Subtracts the summed padding in pixels from the incoming constraints, measures the child with
 * what is left, then reports the child's size plus padding clamped to the original constraints.
 * The placement lambda captures start and topPx, so it reuses the offsets from this measure pass.
 */
public final class PaddingModifierNode extends ModifierNode {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean rtlAware;

    /**
     * A NaN padding counts as 0 px and is never passed to roundToPx.
     */
    private static int px(MeasureScope scope, float dp) {
        return Float.isNaN(dp) ? 0 : scope.roundToPx(dp);
    }

    public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        final int start = px(scope, left);
        final int topPx = px(scope, top);
        int horizontal = start + px(scope, right);
        int vertical = topPx + px(scope, bottom);
        int maxWidth = ConstraintUtils.maxWidth(constraints);
        int maxHeight = ConstraintUtils.maxHeight(constraints);
        // An infinite maximum stays infinite, and finite bounds never drop below 0. For example,
        // maxWidth 100 with 16 px on each side gives 68.
        long inner = ConstraintUtils.create(
                Math.max(0, ConstraintUtils.minWidth(constraints) - horizontal),
                maxWidth == ConstraintUtils.INFINITY ? maxWidth : Math.max(0, maxWidth - horizontal),
                Math.max(0, ConstraintUtils.minHeight(constraints) - vertical),
                maxHeight == ConstraintUtils.INFINITY ? maxHeight : Math.max(0, maxHeight - vertical));
        final Placeable placeable = measurable.measure(inner);
        // The padding is added back before clamping, so a 68-wide child reports 100.
        int width = ConstraintUtils.constrainWidth(constraints, placeable.width + horizontal);
        int height = ConstraintUtils.constrainHeight(constraints, placeable.height + vertical);
        return scope.layout(width, height, LayoutAlignments.EMPTY, placer -> {
            if (rtlAware) {
                ChildPlacer.placeRelative((ChildPlacer) placer, placeable, start, topPx);
            } else {
                ChildPlacer.placeAt((ChildPlacer) placer, placeable, start, topPx);
            }
            return Unit.INSTANCE;
        });
    }
}
