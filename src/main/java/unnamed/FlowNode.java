/*
 * A mutable snapshot: writes made in it are told to its write observer, reads to its read observer.
 * Nested snapshots are made through FlowDefaults.wrap (mutable ones by makeNested, read-only ones by
 * takeMutable). apply ends it and reports its writes as applied.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class FlowNode extends Snapshot {
    public final Function1 readObserver;
    public final Function1 writeObserver;
    /** Set once apply has run. */
    public boolean applied;

    public FlowNode(long id, FlowDispatcher invalid, Function1 readObserver, Function1 writeObserver) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }

    /** A nested mutable snapshot whose observers also tell this one's. */
    public FlowNode makeNested(Function1 readObserver, Function1 writeObserver) {
        SurfaceCallbacks observers = new SurfaceCallbacks(FlowDefaults.mergeObservers(readObserver, this.readObserver, true), FlowDefaults.mergeObservers(writeObserver, this.writeObserver, false), (byte) 4);
        unsupportedApply();
        return (FlowNode) FlowDefaults.wrap(new ActionFunction(observers, (byte) 2));
    }

    /** A nested read-only snapshot of this one. */
    public StateSnapshot takeMutable(Function1 observer) {
        return (StateSnapshot) FlowDefaults.wrap(new ActionFunction(new ApplyBlock(FlowDefaults.mergeObservers(observer, readObserver, true), (byte) 0, this), (byte) 2));
    }

    public void synchronizedApply() {
        synchronized (FlowDefaults.lock) {
            apply();
        }
    }

    /** Counts a nested snapshot opened in this one. */
    public void unsupportedApply() {
        onNestedActivated();
    }

    /** Counts a nested snapshot of this one that ended. */
    public void unsupportedDispose() {
        onNestedDeactivated();
    }

    /** Moves the global snapshot on, so later snapshots see everything applied so far. */
    public void advanceGlobal() {
        FlowDefaults.advance();
    }

    public HealthSyncUtils2 apply() {
        return directApply();
    }

    /** Ends this snapshot; its writes are already in the states, so applying always succeeds. */
    public HealthSyncUtils2 directApply() {
        applied = true;
        disposed = true;
        releaseLocked();
        return HealthSyncUtils2.SUCCESS;
    }

    /** Disposes this snapshot without applying it (the toolkit's dispose); once only. */
    public void c() {
        if (!disposed) {
            disposed = true;
            synchronized (FlowDefaults.lock) {
                releaseLocked();
            }
        }
    }

    @Override
    public void commit() {
        apply();
    }

    @Override
    public Function1 getObserver() {
        return readObserver;
    }

    @Override
    public Function1 getWriteObserver() {
        return writeObserver;
    }

    @Override
    public boolean isValid() {
        return !disposed;
    }

    @Override
    public Snapshot withObserver(Function1 observer) {
        return new FlowNode(id, invalid, FlowDefaults.mergeObservers(observer, readObserver, true), writeObserver);
    }
}
