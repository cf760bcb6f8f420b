/*
 * A small callback whose kind picks its job. Kind 12 (HookDispatcher's TEST reminder, handed to
 * HealthDispatcher.openNotification as the direct route's callback): the test transfer goes out
 * by the direct route now, so it is marked running. Kind 0 ends a source session of the watch's
 * health app (run once by the session's cleanup: its timeout ran out, or the asking side died
 * or cancelled it).
 */
package unnamed;

import android.util.Log;

public final class RunnableTask implements Runnable {
    public final Object target;
    public final byte kind;

    public RunnableTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((ScheduledTransfer) target).isRunning = true;
        } else if (kind == 0) {
            Logger.log("HEALTH_SYNC_SOURCE_SESSION_END", Log.INFO);
        }
    }
}
