/*
 * The idle check that AliveSyncManager.postIdleCheck posts on the main handler ("release
 * main"): when, on the handler's turn, syncing is still allowed, no widget broadcast ran or runs
 * since the check was taken (lastRunMillis unchanged, no pendingCheck), none of the process's
 * services ran, and in the main process no activity is started, the idle process is released
 * (ended; the system starts it again when the host needs it). The widget process is released only
 * on its second idle pass in a row (attemptCount, reset by every widget broadcast and by
 * reschedule), so a widget update just about to come is not cut off.
 */
package unnamed;

import android.os.Process;

public final class IdleTrimTask implements Runnable {
    public final AliveSyncManager manager;
    public final boolean hasRunningService;
    /** Uptime when the check was taken. */
    public final long checkedAt;
    /** lastRunMillis when the check was taken. */
    public final long lastRun;

    public IdleTrimTask(AliveSyncManager manager, boolean hasRunningService, long checkedAt, long lastRun) {
        this.manager = manager;
        this.hasRunningService = hasRunningService;
        this.checkedAt = checkedAt;
        this.lastRun = lastRun;
    }

    @Override
    public void run() {
        AliveSyncManager m = manager;
        HealthPurifier host = m.host;
        if (host.closed || hasRunningService || !m.canSync()
                || m.pendingCheck != 0 || m.lastRunMillis.get() != lastRun) {
            m.attemptCount.set(0);
            return;
        }
        if (host.isMainProcess && m.lifecycleCallbacks.started > 0) {
            return;
        }
        if (host.isWidgetProcess && m.attemptCount.incrementAndGet() < 2) {
            return;
        }
        host.logEvent("IDLE_RELEASE");
        Process.killProcess(Process.myPid());
    }
}
