/*
 * One stored reading: an integer value (count) taken at timestampMs, as read back from the
 * module's own temperature table.
 */
package unnamed;

public final class DatePair {
    public final int count;
    public final long timestampMs;

    public DatePair(int count, long timestampMs) {
        this.count = count;
        this.timestampMs = timestampMs;
    }
}
