/*
 * One record of a project state's value, made in the snapshot snapshotId; records chain through
 * next.
 */
package unnamed;

public abstract class StateRecord {
    public long snapshotId;
    public StateRecord next;

    public StateRecord(long snapshotId) {
        this.snapshotId = snapshotId;
    }
}
