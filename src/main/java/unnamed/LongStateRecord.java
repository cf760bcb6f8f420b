/*
 * A record of a ParcelableLongState.
 */
package unnamed;

public final class LongStateRecord extends StateRecord {
    public long value;

    public LongStateRecord(long snapshotId, long value) {
        super(snapshotId);
        this.value = value;
    }
}
