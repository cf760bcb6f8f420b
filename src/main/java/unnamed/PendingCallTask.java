/*
 * A task that works on `owner.pendingTasks` using `delayMillis` as its key. Kind 0 checks that an
 * entry exists, drains the buffer against the current elapsed time and posts each returned task to
 * the main handler. Every other kind removes the entry for `delayMillis` and runs it on the
 * current thread, doing nothing if it is absent.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PendingCallTask implements Runnable {
    public final long delayMillis;
    public final WatchLinkNotifier owner;
    public final byte kind;

    public PendingCallTask(WatchLinkNotifier owner, long delayMillis, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                KeyedCacheBuffer delayed = owner.pendingTasks;
                if (delayed.containsEntry(delayMillis)) {
                    for (Runnable task : (List<Runnable>) delayed.drainExcept(SystemClock.elapsedRealtime(), null, false))
                        owner.mainHandler.post(task);
                }
            }
            default -> {
                KeyedCacheBuffer localPending = owner.pendingTasks;
                Runnable task = (Runnable) localPending.removeEntry(delayMillis);
                if (task != null) task.run();
            }
        }
    }
}
