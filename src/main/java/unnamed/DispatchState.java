/*
 * Keeps the health host's test reminders apart (HookDispatcher's TEST): a new one is refused while
 * the last accepted one is less than MIN_GAP_MS old on the elapsed clock. isRateLimited both asks
 * and, when it lets one through, records it.
 */
package unnamed;

public final class DispatchState {
    public static final long MIN_GAP_MS = 5000L;
    /** Elapsed time of the last accepted test, or -1 before one. */
    private long lastElapsed = -1L;
    /** Wall time of the last accepted test, 0 before one. */
    public long lastWallTime;

    public synchronized boolean isRateLimited(long now, long elapsed) {
        if (lastElapsed >= 0 && elapsed >= lastElapsed && elapsed - lastElapsed < MIN_GAP_MS) {
            return true;
        }
        lastElapsed = elapsed;
        lastWallTime = now;
        return false;
    }
}
