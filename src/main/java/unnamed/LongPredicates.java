/*
 * Kind 8 keeps the countdown timers that still have time left at now (elapsedRealtime): a
 * running timer past its alert time rings and is handled by its reminder instead.
 */
package unnamed;

import java.util.function.Predicate;

public final class LongPredicates implements Predicate {
    public final long now;
    public final byte kind;

    public LongPredicates(long now, byte kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public boolean test(Object timer) {
        return ((WorkoutTimer) timer).remainingAt(now) > 0;
    }
}
