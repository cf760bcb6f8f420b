/*
 * Timing of a reminder shown on the watch: the repeat interval in minutes and the snooze delay in
 * minutes (0 for none).
 */
package unnamed;

public final class ReminderTiming {
    public final int interval;
    public final int snoozeDelay;

    public ReminderTiming(int interval, int snoozeDelay) {
        this.interval = interval;
        this.snoozeDelay = snoozeDelay;
    }
}
