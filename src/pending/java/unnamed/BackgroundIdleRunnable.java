/*
 * Runs a scheduled check that confirms the BackgroundMonitor's background idle state, then clears
 * the keep-alive's pending flag, records whether the state has settled, logs the event and
 * dispatches BackgroundMonitorTask mode 4. A captured generation makes the check stale once the
 * state changes after scheduling.
 */
package unnamed;

import android.os.SystemClock;

public final class BackgroundIdleRunnable implements Runnable {
    public final long startTime;
    public final BackgroundMonitor watcher;
    public final long generation;

    public BackgroundIdleRunnable(BackgroundMonitor backgroundMonitor, long startTime, long generation) {
        this.watcher = backgroundMonitor;
        this.startTime = startTime;
        this.generation = generation;
    }

    @Override
    public void run() {
        BackgroundMonitor watcher = this.watcher;
        long startTime = this.startTime;
        long generation = this.generation;
        // Only confirm when still active, within 2s of scheduling and for the same generation.
        if (watcher.isActive() && SystemClock.uptimeMillis() - startTime <= 2000L) {
            IdleState state = watcher.idleState;
            synchronized (state) {
                if (generation != state.generation || !state.isBackground()) {
                    return;
                }
                // Switches to idle and not busy, and increments generation so that older scheduled
                // checks no longer match; if the state is already idle and not busy, generation is
                // left unchanged.
                if (!state.idle || state.busy) {
                    state.idle = true;
                    state.busy = false;
                    state.generation += 1L;
                }
            }
            // Runs outside the state lock; keepAlive may be null, in which case this step is
            // skipped.
            KeepAliveTask keepAlive = watcher.service.keepAlive;
            if (keepAlive != null) {
                keepAlive.pending = false;
            }
            if (watcher.idleState.isSettled()) {
                watcher.settled = true;
            }
            watcher.service.logEvent("background_idle_confirmed");
            watcher.service.dispatch(new BackgroundMonitorTask(watcher, (byte) 4));
        }
    }
}
