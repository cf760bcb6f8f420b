/*
 * Runs a task later on the thread that owns the text field's view: execute posts it to the
 * view's handler, so queued input requests are drained after the current frame of work.
 */
package unnamed;

import android.view.View;

public final class TaskExecutor {
    public final View view;

    public TaskExecutor(View view) {
        this.view = view;
    }

    public final void execute(Runnable task) {
        view.post(task);
    }
}
