/*
 * Measure policy of a column (the toolkit's Column): measures the children top to bottom in the
 * height that is left, stacks them by the arrangement (its spacing between two children) and
 * places each horizontally in the column's width by the alignment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class ColumnMeasurePolicy implements LayoutMeasurePolicy {
    public final ProviderKey arrangement;
    public final AxisAlignment alignment;

    public ColumnMeasurePolicy(ProviderKey arrangement, AxisAlignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints) {
        int spacing = scope.roundToPx(arrangement.getSpacing());
        int maxHeight = ConstraintUtils.maxHeight(constraints);
        int used = 0;
        int width = 0;
        final List<Placeable> placeables = new ArrayList<>(measurables.size());
        for (Measurable measurable : measurables) {
            int left = maxHeight == ConstraintUtils.INFINITY ? ConstraintUtils.INFINITY : Math.max(0, maxHeight - used);
            Placeable placeable = measurable.measure(ConstraintUtils.create(0, ConstraintUtils.maxWidth(constraints), 0, left));
            placeables.add(placeable);
            used += placeable.height + (placeables.size() > 1 ? spacing : 0);
            width = Math.max(width, placeable.width);
        }
        final int height = ConstraintUtils.constrainHeight(constraints, used);
        final int columnWidth = ConstraintUtils.constrainWidth(constraints, width);
        final int[] sizes = new int[placeables.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = placeables.get(i).height;
        }
        final int[] positions = new int[sizes.length];
        // A column's arrangement runs top to bottom whatever the layout direction.
        arrangement.arrange(scope, height, sizes, LayoutDirection.Ltr, positions);
        final LayoutDirection direction = scope.getLayoutDirection();
        return scope.layout(columnWidth, height, LayoutAlignments.EMPTY, placer -> {
            for (int i = 0; i < placeables.size(); i++) {
                Placeable placeable = placeables.get(i);
                ChildPlacer.placeAt((ChildPlacer) placer, placeable, alignment.align(placeable.width, columnWidth, direction), positions[i]);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ColumnMeasurePolicy)) {
            return false;
        }
        ColumnMeasurePolicy o = (ColumnMeasurePolicy) other;
        return Objects.equals(arrangement, o.arrangement) && Objects.equals(alignment, o.alignment);
    }

    @Override
    public int hashCode() {
        return arrangement.hashCode() * 31 + alignment.hashCode();
    }
}
