/*
 * A measured span: its length in milliseconds, the key by which LongExtractor (kind 2) orders
 * such records.
 */
package unnamed;

public final class ScaleRecord {
    public final long durationMillis;

    public ScaleRecord(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
