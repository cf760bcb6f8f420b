/*
 * A snapshot nested under a parent. Creating one tells the parent that a nested snapshot is
 * active, and commit tells it that the nested one has ended. withObserver builds a sibling with
 * the same id, invalid set and parent but a merged observer, and that sibling registers with the
 * parent again.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NestedSnapshot extends Snapshot {

    public final Function1 observer;

    public final Snapshot parent;

    public NestedSnapshot(long snapshotId, FlowDispatcher invalid, Function1 observer, Snapshot parent) {
        super(snapshotId, invalid);
        this.observer = observer;
        this.parent = parent;
        parent.onNestedActivated();
    }

    @Override
    public final void commit() {
        Snapshot parent = this.parent;
        // commit acts only once: after the first call disposed is set, and later calls return
        // without doing anything.
        if (!disposed) {
            // The own id is released only when it differs from the parent's id.
            if (id != parent.getId()) {

                releaseOwnId();
            }

            parent.onNestedDeactivated();
            disposed = true;
            synchronized (FlowDefaults.lock) {
                releaseLocked();
            }

        }
    }

    @Override
    public final Function1 getObserver() {
        return this.observer;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final Snapshot withObserver(Function1 function1) {
        return new NestedSnapshot(id, invalid, FlowDefaults.mergeObservers(function1, this.observer, true), this.parent);
    }
}
