/*
 * Whether a moment captured by both clocks (wall time and elapsed realtime) is recent: both clocks
 * must have moved forward by no more than the window since the capture, so a wall-clock change
 * alone cannot keep a stale capture alive.
 */
package unnamed;

public final class TimeChecks {
    /** The window, as long as the delayed broadcasts' (15 s). */
    public static final long WINDOW_MS = 15000L;

    private TimeChecks() {
    }

    public static boolean isWithinWindow(long wallTime, long elapsedTime, long nowWall, long nowElapsed) {
        long wallAge = nowWall - wallTime;
        long elapsedAge = nowElapsed - elapsedTime;
        return wallAge >= 0 && wallAge <= WINDOW_MS && elapsedAge >= 0 && elapsedAge <= WINDOW_MS;
    }
}
