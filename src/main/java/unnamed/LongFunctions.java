/*
 * The long keys of the countdown code: kind 14 a live window entry's next refresh time
 * (DeviceKeyedValue.id), kind 15 a timer's remainingMillis (the alert time of a running timer),
 * kind 16 a timer's id (WorkoutTimer.durationMillis holds the timer_schedule row id).
 */
package unnamed;

import java.util.function.ToLongFunction;

public final class LongFunctions implements ToLongFunction {
    public final byte kind;

    public LongFunctions(byte kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object value) {
        switch (kind) {
            case 14:
                return ((DeviceKeyedValue) value).id;
            case 15:
                return ((WorkoutTimer) value).remainingMillis;
            default:
                return ((WorkoutTimer) value).durationMillis;
        }
    }
}
