/*
 * Identifies one ring of a countdown timer: the clock's timer row (id and first start time), the
 * run id and reminder id sent with DAILY_OPEN, and the wall-clock and elapsed stamps of the ring.
 * matches decides whether a DAILY_STATUS reply belongs to this ring.
 */
package unnamed;

public final class TimerRingKey {
    public final long timerId;
    public final long firstStartTime;
    public final String runId;
    public final int reminderId;
    /** Wall clock of the ring, sent as the open's "at". */
    public final long at;
    /** elapsedRealtime of the ring, sent as the open's "elapsed". */
    public final long elapsed;

    public TimerRingKey(long timerId, long firstStartTime, String runId, int reminderId, long at, long elapsed) {
        this.timerId = timerId;
        this.firstStartTime = firstStartTime;
        this.runId = runId;
        this.reminderId = reminderId;
        this.at = at;
        this.elapsed = elapsed;
    }

    /**
     * A status reply is this ring's when it is a TIMER reply with the same run and reminder ids,
     * stamped (sender's at and elapsed) no earlier than the ring and within the 8000 ms window
     * that the other reminder replies get.
     */
    public final boolean matches(String kind, String run, int reminder, long statusAt, long statusElapsed, long now, long elapsedNow) {
        return "TIMER".equals(kind) && runId.equals(run) && reminderId == reminder
                && statusElapsed >= elapsed
                && TimeWindows.isRecent(statusAt, statusElapsed, 8000L, now, elapsedNow);
    }
}
