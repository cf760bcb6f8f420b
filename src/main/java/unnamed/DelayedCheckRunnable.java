/*
 * A delayed task that checks a chart view again before styling it. It stops if the host says the
 * view is no longer valid, or if the task state is done or its progress no longer equals the id
 * captured when the task was posted. Otherwise it marks the state enabled and compares the view's
 * current width class with the captured size value. On a match it applies the chart style; on a
 * mismatch it posts a follow-up HealthCardMainTask 50 ms later.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

public final class DelayedCheckRunnable implements Runnable {

    public final EcgHealthSyncHook host;

    public final View view;

    public final TaskState state;

    public final int expectedId;

    public final float sizeThreshold;

    public final HashSet pending;

    public final long timestamp;

    public final Object payload;

    public final RenderedChart callback;

    public DelayedCheckRunnable(EcgHealthSyncHook host, View view, TaskState state, int expectedId,
            float sizeThreshold, HashSet pending, long timestamp, Object payload,
            RenderedChart callback) {
        this.host = host;
        this.view = view;
        this.state = state;
        this.expectedId = expectedId;
        this.sizeThreshold = sizeThreshold;
        this.pending = pending;
        this.timestamp = timestamp;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        var h = host;
        var v = view;
        var s = state;
        var curId = expectedId;
        var t = sizeThreshold;
        var p = pending;
        var now = timestamp;
        var data = payload;
        var listener = callback;

        if (!h.isViewValid(v, s)) return;

        // The captured id must equal s.progress, so a check queued for an earlier progress value
        // is dropped.
        if (s.done || curId != s.progress) return;

        // Set before the size comparison, so both the restyle path and the re-post path see it
        // enabled.
        s.enabled = true;

        // Widths of 600 dp or more map to 7.0 and narrower ones to 4.5; for example 412 dp gives
        // 4.5.
        var newSize = EcgHealthSyncHook.widthDp(v) >= 600f ? 7.0f : 4.5f;
        if (t != newSize) {
            // Size class differs from the captured one: re-post the check
            h.mainHandler.postDelayed(
                new HealthCardMainTask(h, v, s, p, now, data, (byte) 1),
                50L);
        } else {
            h.renderChart(v, s, listener);
        }
    }
}
