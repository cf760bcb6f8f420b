/*
 * Work handed to an executor or the main looper, chosen by kind. Kind 0 is a scheduled import run
 * of the phone maker's health app (HealthSyncManager.scheduleSync): a user's request runs all
 * windows, a data event only the latest heart rate (a background run); it runs only while no other
 * sync holds the manager, and a failure is stored as the status. Kinds 1 and 2 hand a remote
 * preference write's outcome to the page's callback on the main thread.
 */
package unnamed;

import java.util.function.Consumer;

public final class HealthSyncTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public HealthSyncTask(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            ((Consumer) target).accept(flag);
            return;
        }
        HealthSyncManager manager = (HealthSyncManager) target;
        runExclusively(manager, !flag, false);
    }

    /** Runs one window sync while holding the manager's started flag; a busy manager is left alone. */
    static void runExclusively(HealthSyncManager manager, boolean backgroundOnly, boolean suppressDataEventFollowUp) {
        if (manager.closed || !manager.started.compareAndSet(false, true)) {
            return;
        }
        try {
            manager.runWindowSync(backgroundOnly, suppressDataEventFollowUp);
        } catch (Throwable failure) {
            manager.saveStatus(HealthSyncManager.syncFailureMessage(failure), false);
        } finally {
            manager.started.set(false);
        }
    }
}
