/*
 * What the clock service's STOP_ALARM command looked like before it ran (AlarmHookInterceptor):
 * the captured ring, whether the intent dismisses (else it snoozes), whether it names exactly the
 * captured ring's schedule (confirmed), the thread's dismiss and snooze-or-dismiss counters before
 * the call (expected), when it was seen, and the tracker of a watch action on that ring.
 */
package unnamed;

public final class ConfigSnapshot {
    public final ClockRingKey key;
    public final boolean dismiss;
    public final boolean confirmed;
    public final ServiceActionCounts expected;
    public final long at;
    public final long elapsed;
    public final ClockActionTracker callbacks;

    public ConfigSnapshot(ClockRingKey key, boolean dismiss, boolean confirmed, ServiceActionCounts expected, long at, long elapsed, ClockActionTracker callbacks) {
        this.key = key;
        this.dismiss = dismiss;
        this.confirmed = confirmed;
        this.expected = expected;
        this.at = at;
        this.elapsed = elapsed;
        this.callbacks = callbacks;
    }
}
