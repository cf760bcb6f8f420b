/*
 * The countdown timers' filter for the live windows (TimerClockReceiver.scheduleAlerts); kind 0
 * keeps the timers whose snapshot is consistent (WorkoutTimer.isValid).
 */
package unnamed;

import java.util.function.Predicate;

public final class TimerPredicates implements Predicate {
    public final byte kind;

    public TimerPredicates(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object timer) {
        return ((WorkoutTimer) timer).isValid();
    }
}
