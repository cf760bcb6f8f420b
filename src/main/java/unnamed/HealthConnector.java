/*
 * The main-thread end of a chart load (ChartEntryLoader) that drew nothing, for a load that is
 * still the view's current one (its state not released and its progress the load's request id).
 * Kind 5: no synced record starts at the requested time, so the view is not one of the synced
 * records; its state is dropped and the host's own chart stays. Kind 0: the load failed; the
 * exception goes to EcgHealthSyncHook.onViewFailure, which clears the chart.
 */
package unnamed;

import android.view.View;

public final class HealthConnector implements Runnable {
    public final byte kind;
    public final EcgHealthSyncHook hook;
    public final View view;
    public final TaskState state;
    public final int requestId;
    /** Kind 5: the payload the load carried; kind 0: the exception. */
    public final Object extra;

    public HealthConnector(EcgHealthSyncHook hook, View view, TaskState state, int requestId, Object extra, byte kind) {
        this.kind = kind;
        this.hook = hook;
        this.view = view;
        this.state = state;
        this.requestId = requestId;
        this.extra = extra;
    }

    public HealthConnector(EcgHealthSyncHook hook, int requestId, TaskState state, View view, Exception failure) {
        this(hook, view, state, requestId, failure, (byte) 0);
    }

    @Override
    public final void run() {
        if (this.state.done || this.state.progress != this.requestId) {
            return;
        }
        switch (this.kind) {
            case 5:
                if (this.hook.isViewValid(this.view, this.state)) {
                    this.hook.removeViewState(this.view);
                }
                return;
            default:
                this.hook.onViewFailure(this.view, this.state, (Throwable) this.extra);
                return;
        }
    }
}
