/*
 * A project state whose value lives in a chain of StateRecords.
 */
package unnamed;

public abstract class StateObject {

    public abstract StateRecord getFirstStateRecord();

    /** Makes record the head of the chain. */
    public abstract void prependStateRecord(StateRecord record);

    /** The record that merges two concurrent writes, or null when they conflict. */
    public abstract StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied);
}
