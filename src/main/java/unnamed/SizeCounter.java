/*
 * The sample count of one workout series (a list), summed by WorkoutTask for its log line. The
 * kind byte is the one WorkoutTask passes (0).
 */
package unnamed;

import java.util.Collection;
import java.util.function.ToIntFunction;

public final class SizeCounter implements ToIntFunction<Object> {
    public final byte kind;

    public SizeCounter(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object series) {
        return ((Collection<?>) series).size();
    }
}
