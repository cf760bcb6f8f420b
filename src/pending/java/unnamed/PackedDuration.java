/*
 * Works on durations packed into a long: the low bit marks the unit, 0 for nanoseconds and 1 for
 * milliseconds, and the remaining bits, read with a right shift, hold the value. Small values are
 * kept in nanoseconds and larger ones in milliseconds, with INFINITE and NEG_INFINITE as special
 * raw values. plus adds two packed values and delegates to addSameUnit when the units differ;
 * getInWholeMilliseconds unpacks a value to a plain millisecond count.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class PackedDuration implements Comparable {
    public static final Factory FACTORY = new Factory((byte) 6);
    public static final long INFINITE = AnimatableFactory.fromRaw(4611686018427387903L);
    public static final long NEG_INFINITE = AnimatableFactory.fromRaw(-4611686018427387903L);

    public static final long addSameUnit(long millis, long nanos) {
        long nanosAsMillis = nanos / 1000000L;
        long sum = AnimatableFactory.saturatingAdd(millis, nanosAsMillis);
        if (-4611686018426L <= sum && sum < 4611686018427L) {
            // Read only so its holder class is initialized.
            int unitCode = DurationUnits.unitCode;
            // The shift applies to the whole sum. Example: millis 5 and nanos 2500000 give
            // nanosAsMillis 2 and sum 7, so the result is (7000000 + 500000) shifted left,
            // 15000000, a nanosecond value.
            return sum * 1000000L + (nanos - nanosAsMillis * 1000000L) << 1;
        }
        return AnimatableFactory.fromRaw(sum);
    }

    public static final long getInWholeMilliseconds(long raw) {
        int unitBit = (int) raw & 1;
        long negInfinite = NEG_INFINITE;
        long infinite = INFINITE;
        // Millisecond values are already whole milliseconds, so only the unit bit is dropped; the
        // two infinities map to the long extremes.
        if (unitBit == 1 && raw != infinite && raw != negInfinite) {
            return raw >> 1;
        }
        if (raw == infinite) {
            return Long.MAX_VALUE;
        }
        if (raw == negInfinite) {
            return Long.MIN_VALUE;
        }
        long value = raw >> 1;
        DurationScale durationScale = unitBit == 0 ? DurationScale.NANOSECONDS : DurationScale.MILLISECONDS;
        return TimeUnit.MILLISECONDS.convert(value, durationScale.timeUnit);
    }

    public static final long plus(long raw, long otherRaw) {
        int unitBit = (int) raw & 1;
        if (unitBit == ((int) otherRaw & 1)) {
            long value = raw >> 1;
            long otherValue = otherRaw >> 1;
            if (unitBit == 0) {
                long nanosSum = value + otherValue;
                if (-4611686018426999999L <= nanosSum && nanosSum < 4611686018427000000L) {
                    int unitCode = DurationUnits.unitCode;
                    return nanosSum << 1;
                }
                // A nanosecond sum outside the packable range is converted to milliseconds, losing
                // sub-millisecond precision.
                return AnimatableFactory.fromRaw(nanosSum / 1000000L);
            }
            long millisSum = AnimatableFactory.saturatingAdd(value, otherValue);
            if (millisSum != 9223372036854759646L) {
                if (millisSum != 4611686018427387903L && millisSum != -4611686018427387903L) {
                    if (-4611686018426L <= millisSum && millisSum < 4611686018427L) {
                        int unitCode = DurationUnits.unitCode;
                        return millisSum * 1000000L << 1;
                    }
                    return AnimatableFactory.fromRaw(ComposeHelpersKt.coerceInLong(millisSum, -4611686018427387903L, 4611686018427387903L));
                }
                return AnimatableFactory.fromRaw(millisSum);
            }
            // This saturating-sum value triggers the error report and a zero result.
            ErrorReporter.report("Summing infinite durations of different signs yields an undefined result.");
            return 0L;
        }
        // With mixed units, the millisecond operand is always passed first to addSameUnit.
        if (unitBit == 1) {
            return addSameUnit(raw >> 1, otherRaw >> 1);
        }
        return addSameUnit(otherRaw >> 1, raw >> 1);
    }
}
