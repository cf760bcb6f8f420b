/*
 * An ECG record that the ECG hooks read from the host database, with the time it was read
 * (epoch milliseconds); the cache serves it for 30 seconds.
 */
package unnamed;

public final class CachedRecord {
    public final EcgRecord record;
    public final long time;

    public CachedRecord(EcgRecord record, long time) {
        this.record = record;
        this.time = time;
    }
}
