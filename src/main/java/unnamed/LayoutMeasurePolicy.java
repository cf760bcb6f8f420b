/*
 * Stand-in for the toolkit's measure policy: measures a layout's children under packed
 * constraints and answers intrinsic-size queries. The defaults for the intrinsics give 0, since
 * the stand-in composition asks only policies that say otherwise.
 */
package unnamed;

import java.util.List;

public interface LayoutMeasurePolicy {
    MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints);

    default int minIntrinsicWidth(IntrinsicScope scope, List<? extends Measurable> measurables, int height) {
        return 0;
    }

    default int maxIntrinsicWidth(IntrinsicScope scope, List<? extends Measurable> measurables, int height) {
        return 0;
    }

    default int minIntrinsicHeight(IntrinsicScope scope, List<? extends Measurable> measurables, int width) {
        return 0;
    }

    default int maxIntrinsicHeight(IntrinsicScope scope, List<? extends Measurable> measurables, int width) {
        return 0;
    }
}
