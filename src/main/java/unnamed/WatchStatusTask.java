/*
 * Follow-up work of the watch status hooks (XposedHookHandler) on the status cache's executor, by
 * kind. Kind 3, a charging report for a watch the cache does not hold: the connected watch is
 * looked up again, and a different watch replaces the cached one (its old reading is dropped).
 * Kind 4, the charging state flipped: the connection state is read again so the next status shown
 * is current.
 */
package unnamed;

public final class WatchStatusTask implements Runnable {
    public final WatchStatusCache cache;
    public final byte kind;

    public WatchStatusTask(WatchStatusCache cache, byte kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!cache.started) {
            return;
        }
        cache.buildStatus(true, kind == 3);
    }
}
