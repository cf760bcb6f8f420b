/*
 * The body of the one FutureTask that EcgHealthSyncHook.submitTask keeps per chart view: it runs
 * the view's load on the hook's worker thread unless the view's state was released (done) or the
 * hook closed while the task waited in the queue.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ViewTaskCallable implements Callable {
    public final EcgHealthSyncHook hook;
    public final TaskState state;
    public final Runnable task;

    public ViewTaskCallable(EcgHealthSyncHook hook, TaskState state, Runnable task) {
        this.hook = hook;
        this.state = state;
        this.task = task;
    }

    @Override
    public final Object call() {
        if (!this.state.done && !this.hook.closed) {
            this.task.run();
        }
        return null;
    }
}
