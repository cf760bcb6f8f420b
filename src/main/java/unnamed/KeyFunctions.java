/*
 * Kind 19: a countdown timer's state, the first sort key of the live windows (running timers
 * before paused ones, in TimerState's order).
 */
package unnamed;

import java.util.function.Function;

public final class KeyFunctions implements Function {
    public final byte kind;

    public KeyFunctions(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object timer) {
        return ((WorkoutTimer) timer).state;
    }
}
