/*
 * Measure policy of a box without content: it takes the smallest size the constraints allow and
 * places nothing.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class DefaultLambda implements LayoutMeasurePolicy {
    public static final DefaultLambda INSTANCE = new DefaultLambda();

    private DefaultLambda() {
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints) {
        return scope.layout(ConstraintUtils.minWidth(constraints), ConstraintUtils.minHeight(constraints), LayoutAlignments.EMPTY,
                placer -> Unit.INSTANCE);
    }
}
