/*
 * A record of a ParcelableFloatState.
 */
package unnamed;

public final class FloatRecord extends StateRecord {
    public float value;

    public FloatRecord(float value, long snapshotId) {
        super(snapshotId);
        this.value = value;
    }
}
