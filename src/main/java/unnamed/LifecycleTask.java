/*
 * A step of the watch's health app's use monitor (BackgroundMonitor) run on the main
 * handler with the monitor as token, chosen by kind. Kind 3 (the plan-send service was stopped
 * while work is paused): the monitor looks again whether the app is unused, so a release that
 * waited for the plan can follow.
 */
package unnamed;

public final class LifecycleTask implements Runnable {
    public final byte kind;
    public final BackgroundMonitor monitor;

    public LifecycleTask(BackgroundMonitor monitor, byte kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                monitor.onStateChanged();
                return;
            default:
                throw new IllegalArgumentException("LifecycleTask kind " + kind);
        }
    }
}
