/*
 * One alarm row of the clock's provider as AlarmInventory reads it: its row id (durationMillis),
 * the SHA-256 name of its uuid (null when the uuid is no 32-digit hex), its snooze length in
 * minutes (priority; 0 unless 5..30 in steps of 5) and the Base64 digest of the row (summary).
 */
package unnamed;

public final class TextRecord {
    public long durationMillis;
    public String name;
    public int priority;
    public String summary;
}
