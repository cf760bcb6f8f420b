/*
 * Keeps a queue of pending model changes and applies them to a shared store, while caching one
 * callback per task handle. bind queues entries, and start applies every queued entry to store, in
 * order, under the inherited state lock, then empties the queue. The constructor adds a
 * ChangeListener to the global FlowDefaults listener list and wraps it in a HookDispatcher. stop
 * detaches that listener and clears the queue, the callback cache and the store. unbind chains
 * these steps so a removal takes effect at once.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ChangeRecorder extends SourceTree {
    public final ListCache store;
    /**
     * Holds PendingAdd or ModelHolder entries until start runs; any other ModelOwner type makes
     * start throw InitException.
     */
    public final ArrayList pending;
    public final ListCache cache;
    public final HookDispatcher dispatcher;

    public ChangeRecorder() {
        super((byte) 1);
        this.store = BitmapValidator.newCache();
        this.pending = new ArrayList();
        this.cache = new ListCache();
        ChangeListener changeListener = new ChangeListener(this, (byte) 16);
        FlowDefaults.register(FlowDefaults.scope);
        synchronized (FlowDefaults.lock) {
            // The shared list is reassigned while holding FlowDefaults.lock, so concurrent
            // registrations are serialized and none overwrites another's entry.
            FlowDefaults.listeners = ListOps.plusElement(FlowDefaults.listeners, changeListener);
        }
        this.dispatcher = new HookDispatcher(changeListener, (byte) 15);
    }

    @Override // unnamed.SourceTree
    public final void bind(TaskHandle taskHandle) {
        // A queued ModelHolder becomes a recordRemove on store when start runs, not an add.
        this.pending.add(new ModelHolder(taskHandle));
    }

    @Override // unnamed.SourceTree
    public final void start() {
        // Entries are applied in queue order while the state lock is held; the queue itself is
        // cleared only after the lock is released.
        synchronized (this.state) {
            int size = this.pending.size();
            for (int i = 0; i < size; i++) {
                Object obj = this.pending.get(i);
                ModelOwner modelOwner = (ModelOwner) obj;
                if (modelOwner instanceof PendingAdd) {
                    ListCache listCache = this.store;
                    PendingAdd pendingAdd = (PendingAdd) modelOwner;
                    BitmapValidator.recordAdd(listCache, pendingAdd.callback, pendingAdd.target);
                } else {
                    if (!(modelOwner instanceof ModelHolder)) {
                        throw new InitException();
                    }
                    BitmapValidator.recordRemove(this.store, ((ModelHolder) modelOwner).model);
                }
            }
        }
        this.pending.clear();
    }

    @Override // unnamed.SourceTree
    public final void stop() {
        // The listener is detached first, so no new notifications arrive while the collections are
        // being cleared; the store is cleared under the same lock that start uses.
        this.dispatcher.removeListener();
        this.pending.clear();
        this.cache.clear();
        synchronized (this.state) {
            this.store.clear();
        }
    }

    @Override // unnamed.SourceTree
    public final Function1 createCallback(TaskHandle handle) {
        ListCache listCache = this.cache;
        Function1 function1 = (Function1) listCache.get(handle);
        if (function1 == null) {
            function1 = new CallbackDispatcher(this, handle, (byte) 17);
            // A negative result encodes an insertion point as its bitwise complement. For example,
            // -3 becomes ~(-3) = 2, and the key and callback are then written straight into slot 2
            // of the parallel arrays.
            int findIndex = listCache.findIndex(handle);
            if (findIndex < 0) {
                findIndex = ~findIndex;
            }
            Object[] objArr = listCache.values;
            Object obj = objArr[findIndex];
            listCache.keys[findIndex] = handle;
            objArr[findIndex] = function1;
        }
        return function1;
    }

    @Override // unnamed.SourceTree
    public final void unbind(TaskHandle handle) {
        // The cached callback is dropped, then a removal is queued and applied immediately through
        // start.
        this.cache.remove(handle);
        bind(handle);
        start();
    }
}
