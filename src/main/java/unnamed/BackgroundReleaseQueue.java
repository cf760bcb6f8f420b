/*
 * Queues the background releases of the watch's health app: in the PhoneService process,
 * the hook on PhoneService.onTaskRemoved asks for one after the original call (runInBackground),
 * which runs on the purifier's worker thread as a PendingAction (kind 0): it checks that no work is
 * active and no other health process owns the work, pauses background work through the shared
 * journal and stops the plan-send service. Also holds the process-name rules the purifier uses.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

public final class BackgroundReleaseQueue implements AutoCloseable, DeferredActionHost {
    /** The purifier, under the two names its callers use. */
    public final HealthPurifier host;
    public final HealthPurifier policy;
    /** Releases queued and not yet finished; PendingAction counts each down when it ends. */
    public final AtomicInteger pendingCount = new AtomicInteger();
    public volatile boolean closed;

    public BackgroundReleaseQueue(HealthPurifier host) {
        this.host = host;
        this.policy = host;
    }

    /** The health app's phone-service process. */
    public static boolean isPhoneService(String processName) {
        return "com.huawei.health:PhoneService".equals(processName);
    }

    /** The health app's main process or any of its sub-processes. */
    public static boolean isHealthProcess(String processName) {
        return processName != null
                && (processName.equals("com.huawei.health") || processName.startsWith("com.huawei.health:"));
    }

    /**
     * Queues a release on the worker thread, stamped with the current time: it goes on while
     * condition holds, message names it in the logs, and done runs when it ends, whichever way.
     * Nothing is queued once closed (done still runs).
     */
    public void runInBackground(BooleanSupplier condition, String message, Runnable done) {
        if (closed || host.closed) {
            done.run();
            return;
        }
        pendingCount.incrementAndGet();
        host.post(new PendingAction(this, condition, SystemClock.elapsedRealtimeNanos(), message, done));
    }

    /**
     * The release itself (DeferredActionRunnable kind 15, PendingAction's timer): while the
     * release's check (a WorkPauseCheck) still holds, the host's pending work futures and its
     * WorkManager jobs are cancelled.
     */
    @Override
    public void runDeferred(byte kind, Object check, Object message) {
        if (closed || !((BooleanSupplier) check).getAsBoolean()) {
            return;
        }
        host.cancelPending();
        WorkPauseManager pause = host.background;
        if (pause != null) {
            pause.cancelScheduledJobs();
        }
        host.logEvent("BACKGROUND_RELEASED reason=" + message);
    }

    @Override
    public void close() {
        closed = true;
    }
}
