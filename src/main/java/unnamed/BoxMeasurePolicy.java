/*
 * Measure policy of a box: every child is measured under the box's constraints (their minimum
 * dropped unless propagateMinConstraints), the box takes the largest child's size within its
 * constraints, and each child is placed by its own alignment or the box's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class BoxMeasurePolicy implements LayoutMeasurePolicy {
    public final BiasAlignment alignment;
    public final boolean propagateMinConstraints;

    public BoxMeasurePolicy(BiasAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public MeasureResult measure(final MeasureScope scope, final List<? extends Measurable> measurables, long constraints) {
        long childConstraints = propagateMinConstraints ? constraints : ConstraintUtils.copy(constraints, 0, 0, 0, 0, 10);
        final List<Placeable> placeables = new ArrayList<>(measurables.size());
        int width = ConstraintUtils.minWidth(constraints);
        int height = ConstraintUtils.minHeight(constraints);
        for (Measurable measurable : measurables) {
            Placeable placeable = measurable.measure(childConstraints);
            placeables.add(placeable);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
        }
        final int boxWidth = ConstraintUtils.constrainWidth(constraints, width);
        final int boxHeight = ConstraintUtils.constrainHeight(constraints, height);
        return scope.layout(boxWidth, boxHeight, LayoutAlignments.EMPTY, placer -> {
            for (int i = 0; i < placeables.size(); i++) {
                ComposeHelpers.drawPlacedText((ChildPlacer) placer, placeables.get(i), measurables.get(i), scope.getLayoutDirection(),
                        boxWidth, boxHeight, alignment);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoxMeasurePolicy && ((BoxMeasurePolicy) other).alignment.equals(alignment)
                && ((BoxMeasurePolicy) other).propagateMinConstraints == propagateMinConstraints;
    }

    @Override
    public int hashCode() {
        return alignment.hashCode() * 31 + Boolean.hashCode(propagateMinConstraints);
    }
}
