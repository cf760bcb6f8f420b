/*
 * Work that WatchLinkReceiver type 11 (the watch-status broadcasts in the health host) hands to the
 * WatchStatusCache's executor. Kind 0: a BATTERY_LEVEL broadcast carried no usable level, so the
 * cached level is dropped. Kind 1: the watch's connection changed, so the connected watch is looked
 * up again (a reading of another watch is dropped and the change persisted) and the new status goes
 * to the cache's listener, as a battery update's does.
 */
package unnamed;

public final class ToggleRunnable implements Runnable {
    public final WatchLinkReceiver receiver;
    public final byte kind;

    public ToggleRunnable(WatchLinkReceiver receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        WatchStatusCache cache = (WatchStatusCache) receiver.target;
        if (!cache.started) {
            return;
        }
        if (kind == 0) {
            cache.batteryLevel = -1;
            cache.batteryUpdatedAt = System.currentTimeMillis();
            cache.persist();
        } else {
            WatchStatus status = cache.buildStatus(true, true);
            java.util.function.Consumer<WatchStatus> target = cache.listener;
            if (target != null) {
                target.accept(status);
            }
        }
    }
}
