/*
 * One intelligent-plan send watched by PlanCallbackRegistrar: the load state that the
 * plan's callback hooks fill in, and the pending early-finish check. close cancels the check
 * without interrupting it; the registrar drops a tracker by identity, so a newer send of the same
 * sender makes an older tracker's check do nothing.
 */
package unnamed;

import java.util.concurrent.Future;

public final class TaskTracker implements AutoCloseable {
    public final PlanLoadState state = new PlanLoadState();
    public volatile Future<?> future;

    @Override
    public void close() {
        Future<?> pending = future;
        future = null;
        if (pending != null) {
            pending.cancel(false);
        }
    }
}
