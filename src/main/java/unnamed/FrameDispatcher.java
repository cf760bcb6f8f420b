/*
 * An activity's frame-bound task runner (ActivityHost.frameDispatcher): a task left in
 * pendingTask runs on the next frame the window draws (onDraw, or a posted DispatchTask2 kind 9)
 * and is then cleared. As a Runnable posted to the decor view it takes itself off the draw
 * listeners; the activity's destroy (LifecycleCallbacks) removes it both ways.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class FrameDispatcher implements Runnable, ViewTreeObserver.OnDrawListener {
    public final Activity host;
    /** The task waiting for the next drawn frame, null when none. */
    public Runnable pendingTask;

    public FrameDispatcher(Activity host) {
        this.host = host;
    }

    @Override
    public void onDraw() {
        Runnable task = pendingTask;
        if (task != null) {
            task.run();
            pendingTask = null;
        }
    }

    @Override
    public void run() {
        host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
