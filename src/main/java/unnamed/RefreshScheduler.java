/*
 * Runnable for a NotifyRemovalMonitor. Mode 1 cancels any pending periodic task, flushes once and,
 * if the monitor is still enabled, starts a new mode-0 task every 5 seconds after a 5-second
 * delay. Every other mode, including the periodic one, only calls flushPending.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class RefreshScheduler implements Runnable {
    public final NotifyRemovalMonitor owner;
    public final byte mode;

    public RefreshScheduler(NotifyRemovalMonitor notifyRemovalMonitor, byte b) {
        this.mode = b;
        this.owner = notifyRemovalMonitor;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                NotifyRemovalMonitor notifyRemovalMonitor = this.owner;
                synchronized (notifyRemovalMonitor) {
                    Future future = notifyRemovalMonitor.pendingTask;
                    if (future != null) {
                        // cancel(false) lets a flush that is already running finish, and the field
                        // is cleared under the monitor's lock.
                        future.cancel(false);
                        notifyRemovalMonitor.pendingTask = null;
                    }
                }
                if (notifyRemovalMonitor.isEnabled()) {
                    notifyRemovalMonitor.flushPending();
                    synchronized (notifyRemovalMonitor) {
                        // isEnabled is checked again under the lock because flushPending ran
                        // outside it.
                        if (notifyRemovalMonitor.isEnabled()) {
                            notifyRemovalMonitor.pendingTask = notifyRemovalMonitor.scheduler.scheduleWithFixedDelay(new RefreshScheduler(notifyRemovalMonitor, (byte) 0), 5L, 5L, TimeUnit.SECONDS);
                        }
                    }
                    return;
                }
                return;
            default:
                this.owner.flushPending();
                return;
        }
    }
}
