/*
 * Kind 0 keeps the running countdown timers, the only ones with an alert time (their
 * remainingMillis is the alert's elapsedRealtime), for TimerClockReceiver.nextAlertTime.
 */
package unnamed;

import java.util.function.Predicate;

public final class TimerClockPredicates implements Predicate {
    public final byte kind;

    public TimerClockPredicates(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object timer) {
        return ((WorkoutTimer) timer).state == TimerState.RUNNING;
    }
}
