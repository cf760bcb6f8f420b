/*
 * Runs a task later on the thread that owns the text field's view: execute posts it to the
 * view's handler, so queued input requests are drained after the current frame of work.
 * Kind 1 (no view): execute hands the task to another executor, for example the purifier's worker
 * thread when a host future's listener is attached (WorkManagerHooker).
 */
package unnamed;

import android.view.View;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final View view;
    public final Executor executor;

    public TaskExecutor(View view) {
        this.view = view;
        this.executor = null;
    }

    public TaskExecutor(Executor executor, byte kind) {
        this.view = null;
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable task) {
        if (view != null) {
            view.post(task);
        } else {
            executor.execute(task);
        }
    }
}
