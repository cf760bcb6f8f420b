/*
 * A snapshot of the project's states. The project's states keep one value each (their first
 * record), so every snapshot sees the same values: a snapshot carries its id, the ids it does not
 * see (invalid), the observers told of reads and writes made in it, and the count of nested
 * snapshots still open in it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class Snapshot implements StateSnapshot {
    public long id;
    public FlowDispatcher invalid;
    public boolean disposed;
    /** Nested snapshots opened in this one and not yet ended. */
    public int nestedActive;
    /** Set once this snapshot's id has been given back. */
    public boolean idReleased;

    public Snapshot(long id, FlowDispatcher invalid) {
        this.id = id;
        this.invalid = invalid;
    }

    @Override
    public long getId() {
        return id;
    }

    public void onNestedActivated() {
        nestedActive++;
    }

    public void onNestedDeactivated() {
        nestedActive--;
    }

    public void releaseOwnId() {
        idReleased = true;
    }

    /** Drops this snapshot's id from the global open set; called under FlowDefaults.lock. */
    public void releaseLocked() {
        FlowDefaults.globalSnapshot = FlowDefaults.globalSnapshot.without(id);
    }

    /**
     * Enters this snapshot on the calling thread (the toolkit's makeCurrent): reads and writes
     * there go to it until q restores the snapshot returned here (null: none was entered).
     */
    public Snapshot j() {
        Snapshot previous = FlowDefaults.threadSnapshot.get();
        FlowDefaults.threadSnapshot.set(this);
        return previous;
    }

    /** Leaves the entered snapshot, going back to previous as j returned it (restoreCurrent). */
    public static void q(Snapshot previous) {
        FlowDefaults.threadSnapshot.set(previous);
    }

    /** Ends the snapshot. */
    public abstract void commit();

    /** The observer told of each state read in this snapshot (may be null). */
    public abstract Function1 getObserver();

    public abstract boolean isValid();

    /** The same snapshot with observer told of reads as well. */
    public abstract Snapshot withObserver(Function1 observer);

    /** The observer told of each state written in this snapshot (null: none). */
    public Function1 getWriteObserver() {
        return null;
    }
}
