/*
 * Measure policy of a row: measures the children one after another with the width left, lays them
 * out by the horizontal arrangement and aligns each vertically in the row's height. START packs
 * them at the start with no space between.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class ArrangedPolicy implements LayoutMeasurePolicy {
    /** Children packed at the start, in layout direction, with no space between. */
    public static final ProviderKey START = new ProviderKey() {
        @Override
        public float getSpacing() {
            return 0f;
        }

        @Override
        public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
            int x = 0;
            for (int i = 0; i < sizes.length; i++) {
                outPositions[i] = x;
                x += sizes[i];
            }
        }
    };

    public final ProviderKey arrangement;
    public final VerticalAlignment alignment;

    public ArrangedPolicy(ProviderKey arrangement, VerticalAlignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints) {
        int spacing = scope.roundToPx(arrangement.getSpacing());
        int maxWidth = ConstraintUtils.maxWidth(constraints);
        int used = 0;
        int height = 0;
        final List<Placeable> placeables = new ArrayList<>(measurables.size());
        for (Measurable measurable : measurables) {
            int left = maxWidth == ConstraintUtils.INFINITY ? ConstraintUtils.INFINITY : Math.max(0, maxWidth - used);
            Placeable placeable = measurable.measure(ConstraintUtils.create(0, left, 0, ConstraintUtils.maxHeight(constraints)));
            placeables.add(placeable);
            used += placeable.width + (placeables.size() > 1 ? spacing : 0);
            height = Math.max(height, placeable.height);
        }
        final int width = ConstraintUtils.constrainWidth(constraints, used);
        final int rowHeight = ConstraintUtils.constrainHeight(constraints, height);
        final int[] sizes = new int[placeables.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = placeables.get(i).width;
        }
        final int[] positions = new int[sizes.length];
        arrangement.arrange(scope, width, sizes, scope.getLayoutDirection(), positions);
        return scope.layout(width, rowHeight, LayoutAlignments.EMPTY, placer -> {
            for (int i = 0; i < placeables.size(); i++) {
                Placeable placeable = placeables.get(i);
                ChildPlacer.placeAt((ChildPlacer) placer, placeable, positions[i], alignment.align(placeable.height, rowHeight));
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ArrangedPolicy)) {
            return false;
        }
        ArrangedPolicy o = (ArrangedPolicy) other;
        return Objects.equals(arrangement, o.arrangement) && Objects.equals(alignment, o.alignment);
    }

    @Override
    public int hashCode() {
        return arrangement.hashCode() * 31 + alignment.hashCode();
    }
}
