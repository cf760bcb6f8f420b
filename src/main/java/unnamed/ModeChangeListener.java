/*
 * Re-reads one condition of an InterruptionStateMonitor, by kind: 0 do-not-disturb (interruption
 * filter and zen_mode), 1 breath/focus mode, 2 game mode, 3 screen on and unlocked. The settings
 * observers run it when their setting changes, the monitor's receiver queues it on the monitor's
 * executor for filter and screen broadcasts. Nothing is read once the monitor has stopped.
 */
package unnamed;

public final class ModeChangeListener implements Runnable {
    public final InterruptionStateMonitor monitor;
    public final byte kind;

    public ModeChangeListener(InterruptionStateMonitor monitor, byte kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!monitor.started) {
            return;
        }
        switch (kind) {
            case 0:
                monitor.queryZenMode();
                return;
            case 1:
                monitor.updateBreathMode();
                return;
            case 2:
                monitor.updateGameMode();
                return;
            default:
                monitor.updateActiveState();
        }
    }
}
