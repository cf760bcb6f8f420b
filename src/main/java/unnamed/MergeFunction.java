/*
 * Joins two nights that fall on the same sleep day into the one that stands for the day
 * (Map.merge): the night with more sleep, the earlier one on a tie. Kind 2 serves the sleep vitals
 * and kind 3 the HRV day statistics; both keep the main night of the day.
 */
package unnamed;

import java.util.function.BiFunction;

public final class MergeFunction<T> implements BiFunction<T, T, T> {
    public final byte kind;

    public MergeFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final T apply(T first, T second) {
        Night a = (Night) first;
        Night b = (Night) second;
        return b.totalSleepMinutes() > a.totalSleepMinutes() ? second : first;
    }
}
