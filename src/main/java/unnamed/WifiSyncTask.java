/*
 * Starts a Wi-Fi sync for its manager, either immediately or after a delay. The sync is skipped
 * when the manager has not started, or when auto sync is off and the request is not forced;
 * non-forced requests also cancel the previously scheduled timeout task.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class WifiSyncTask implements Runnable {
    public final WifiSyncManager owner;
    public final boolean force;
    public final String reason;
    public final long delay;

    public WifiSyncTask(WifiSyncManager owner, boolean force, String reason, long delay) {
        this.owner = owner;
        this.force = force;
        this.reason = reason;
        this.delay = delay;
    }

    @Override
    public final void run() {
        WifiSyncManager owner = this.owner;
        boolean force = this.force;
        String reason = this.reason;
        long delay = this.delay;
        if (!owner.started || !force && !owner.settings.getBoolean("wifi_auto_sync_enabled")) return;
        Future<?> old = owner.scheduledFuture;
        // Forced runs leave any pending task scheduled; non-forced runs cancel it without
        // interrupting it.
        if (old != null && !force) old.cancel(false);
        DeferredTaskRunner task = new DeferredTaskRunner(owner, reason, force, (byte) 2);
        // A delay of zero or less runs the task on the calling thread, and the scheduledFuture
        // reference is left unchanged.
        if (delay <= 0) task.run();
        else owner.scheduledFuture = owner.executor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
