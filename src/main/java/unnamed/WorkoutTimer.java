/*
 * An immutable timer snapshot with value equality, a projection of remaining time and a
 * consistency check. remainingAt and isValid read only the stored fields and the elapsed time they
 * are given.
 */
package unnamed;

/** 运动计时快照：两个时间值、上限时长、运行状态和剩余时长。 */
public final class WorkoutTimer extends GeneralUtils {
    public final long durationMillis;
    public final long limitMillis;
    public final TimerState state;
    public final long remainingMillis;
    public final long startMillis;

    public WorkoutTimer(long durationMillis, long startMillis, long limitMillis, TimerState state, long remainingMillis) {
        this.durationMillis = durationMillis;
        this.startMillis = startMillis;
        this.limitMillis = limitMillis;
        this.state = state;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WorkoutTimer) {
            WorkoutTimer other = (WorkoutTimer) obj;
            if (this.durationMillis == other.durationMillis && this.startMillis == other.startMillis && this.limitMillis == other.limitMillis && this.remainingMillis == other.remainingMillis && this.state.equals(other.state)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the four longs with multiplier 31 in the same field order equals checks, then adds
        // the state hash.
        return this.state.hashCode() + GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(Long.hashCode(this.durationMillis) * 31, 31, this.startMillis), 31, this.limitMillis), 31, this.remainingMillis);
    }

    /**
     * A paused timer reports its stored remaining time unchanged. Any other state subtracts
     * elapsed and clamps at zero. Example: remaining 5000 with elapsed 7000 gives 0; when paused
     * it gives 5000.
     */
    public final long remainingAt(long elapsed) {
        TimerState current = this.state;
        TimerState paused = TimerState.PAUSED;
        long remaining = this.remainingMillis;
        if (current == paused) {
            return remaining;
        }
        return Math.max(0, remaining - elapsed);
    }

    /**
     * All three time fields must be positive. A running timer needs remaining above zero; other
     * states accept 0 up to limitMillis. Example: RUNNING with remaining 0 is invalid, while
     * PAUSED with 0 is valid.
     */
    public final boolean isValid() {
        if (this.durationMillis <= 0 || this.startMillis <= 0 || this.limitMillis <= 0) {
            return false;
        }
        if (this.state == TimerState.RUNNING) {
            // For a running timer the limit is not checked, so remaining above limitMillis still
            // passes.
            return this.remainingMillis > 0;
        }
        return this.remainingMillis >= 0 && this.remainingMillis <= this.limitMillis;
    }

    @Override
    public final String toString() {
        String[] strArr;
        Long l = this.durationMillis;
        Long l2 = this.startMillis;
        Long l3 = this.limitMillis;
        TimerState current = this.state;
        Long l4 = this.remainingMillis;
        Object[] objArr = {l, l2, l3, current, l4};
        String[] split = new String[0];
        if ("a;b;c;d;e".length() == 0) {
            strArr = split;
        } else {
            // Labels a to e stand for duration, start, limit, state and remaining, in that order.
            strArr = "a;b;c;d;e".split(";");
        }
        StringBuilder sb = new StringBuilder(WorkoutTimer.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
