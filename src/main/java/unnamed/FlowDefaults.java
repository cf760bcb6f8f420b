/*
 * The helpers of the project's snapshot states. The states keep one record each, shared by every
 * snapshot: readable and current give that record, writable gives it for writing, and a read or a
 * reported write (notifyWrite) is told to the current snapshot's observers and to the compositions
 * (ComposerImpl), so a composition that read the state composes again. New snapshots get ids from
 * nextId; globalSnapshot holds the ids of the snapshots still open, which a new snapshot must not
 * see.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlowDefaults {
    /** Guards the snapshot ids and the state writes. */
    public static final Object lock = new Object();
    /** Ids of the snapshots still open. */
    public static FlowDispatcher globalSnapshot = FlowDispatcher.EMPTY;
    static long nextSnapshotId = 2;
    /** The global snapshot, in which everything runs unless a snapshot is entered. */
    public static final GlobalSnapshot global = new GlobalSnapshot(1, FlowDispatcher.EMPTY, null, null);
    /**
     * The apply observers (ChangeRecorder adds one, HookDispatcher.removeEquatableListener drops
     * one). The list is never changed in place: a writer replaces it under lock.
     */
    public static List listeners = Collections.emptyList();

    private FlowDefaults() {
    }

    public static long nextId() {
        synchronized (lock) {
            return nextSnapshotId++;
        }
    }

    /** Makes a snapshot with block from the ids it must not see (ActionFunction kind 2 opens it). */
    public static Object wrap(Function1 block) {
        FlowDispatcher invalid;
        synchronized (lock) {
            invalid = globalSnapshot;
        }
        return block.invoke(invalid);
    }

    /** Moves the global snapshot on to a new id. */
    public static void advance() {
        long id = nextId();
        synchronized (lock) {
            global.id = id;
        }
    }

    /** The snapshot entered on each thread (Snapshot.j), null where none is. */
    static final ThreadLocal<Snapshot> threadSnapshot = new ThreadLocal<>();

    /** The snapshot entered on this thread, else the global one. */
    public static Snapshot currentSnapshot() {
        Snapshot entered = threadSnapshot.get();
        return entered != null ? entered : global;
    }

    /** The record of state to read, after telling the readers. */
    public static StateRecord readable(StateRecord record, StateObject state) {
        Function1 observer = currentSnapshot().getObserver();
        if (observer != null) {
            observer.invoke(state);
        }
        ComposerImpl.recordRead(state);
        return record;
    }

    /** The record of a state to read without telling anyone. */
    public static StateRecord current(StateRecord record) {
        return record;
    }

    /** The record to write a state's new value into, in snapshot. */
    public static StateRecord writable(StateRecord record, StateObject state, Snapshot snapshot, StateRecord candidate) {
        return record;
    }

    /** Tells snapshot's write observer and the compositions that state changed. */
    public static void notifyWrite(Snapshot snapshot, StateObject state) {
        Function1 observer = snapshot.getWriteObserver();
        if (observer != null) {
            observer.invoke(state);
        }
        ComposerImpl.stateChanged(state);
    }

    /** An observer telling both, or the one that is there (read tells the read observers). */
    public static Function1 mergeObservers(Function1 first, Function1 second, boolean read) {
        if (first == null || first == second) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return state -> {
            first.invoke(state);
            second.invoke(state);
            return Unit.INSTANCE;
        };
    }
}
