/*
 * A Function1 that binds three doubles and returns HealthSyncUtils.computeBezierHandle(first,
 * second, third, x) for each Number argument x, read with doubleValue. The descriptor given to
 * the super constructor lists four double parameters and a double[] result, matching the three
 * stored values plus the argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class QuarterSegmentFunction extends FunctionReferenceImpl implements Function1 {
    public final double first;
    public final double second;
    public final double third;

    public QuarterSegmentFunction(double first, double second, double third) {
        super(1, AnimatableFactory.class, "side", "quarterSegments$side(DDDD)[D", 0);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object arg) {
        double value = ((Number) arg).doubleValue();
        return HealthSyncUtils.computeBezierHandle(this.first, this.second, this.third, value);
    }
}
