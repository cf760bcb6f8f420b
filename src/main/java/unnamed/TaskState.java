/*
 * The state of one ECG chart view that the ECG hooks (EcgHealthSyncHook) fill from a synced
 * record: the account it was opened for, whether a synced chart is shown on it, and the work
 * under way for it. A view's state is replaced when it is bound again, and done is set when the
 * view is released, so work begun for an older state finds it stale and drops its result.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.FutureTask;

public final class TaskState {
    /** The account (ssoid) the view's record belongs to. */
    public final String key;
    /** True once a synced chart (or record) is shown on the view. */
    public volatile boolean enabled;
    /** Set when the view is released; no later work applies to it. */
    public volatile boolean done;
    /** The one chart load running for the view; null or done when none is. */
    public volatile FutureTask future;
    /** The request number a load was started for; a result for another number is stale. */
    public volatile int progress;
    /** The view's height when the chart was last drawn. */
    public volatile int height;
    /** Removed from the view when it is released; null when none was added. */
    public View.OnAttachStateChangeListener listener;
    public View.OnLayoutChangeListener callback;

    public TaskState(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
