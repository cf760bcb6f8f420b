/*
 * A global FlowNode. Its nested and mutable snapshots are built by wrapping observer objects in an
 * ActionFunction and passing that to FlowDefaults.wrap. Applying happens either under
 * FlowDefaults.lock or through advanceGlobal. Direct apply always throws, and the unsupported
 * apply and dispose entry points refuse the call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends FlowNode {

    @Override
    public FlowNode makeNested(final Function1 firstObserver, final Function1 secondObserver) {
        SurfaceCallbacks observers = new SurfaceCallbacks(firstObserver, secondObserver, (byte)4);
        // The wrapped result is cast to FlowNode here and to NestedSnapshot in takeMutable, so
        // FlowDefaults.wrap must return those types or a ClassCastException follows.
        return (FlowNode)((StateSnapshot)FlowDefaults.wrap(new ActionFunction(observers, (byte)2)));
    }

    @Override
    public void synchronizedApply() {
        Object lock = FlowDefaults.lock;
        synchronized(lock) {
            this.apply();
        }
    }

    @Override
    public final void unsupportedApply() {
        MapUtils.throwUnsupported();
        throw null;
    }

    @Override
    public final void unsupportedDispose() {
        MapUtils.throwUnsupported();
        throw null;
    }

    @Override
    public void advanceGlobal() {
        FlowDefaults.advance();
    }

    @Override
    public StateSnapshot takeMutable(final Function1 observer) {
        ApplyBlock buffer = new ApplyBlock(observer, (byte)0);
        return (NestedSnapshot)((StateSnapshot)FlowDefaults.wrap(new ActionFunction(buffer, (byte)2)));
    }

    @Override
    public HealthSyncUtils2 directApply() {
        // Callers must use advanceGlobal, which delegates to FlowDefaults.advance, instead of
        // applying this snapshot.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(final long id, final FlowDispatcher dispatcher, final Function1 firstObserver, final Function1 secondObserver) {
        super(id, dispatcher, firstObserver, secondObserver);
    }
}
