/*
 * The time bounds of one clock reminder session (its occurrence's start and end), with a flag that
 * the health app's OUTBOUND reply sets once the watch has taken the reminder over.
 */
package unnamed;

public final class ReminderRecord {
    public final long start;
    public final long end;
    public boolean handled;

    public ReminderRecord(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
