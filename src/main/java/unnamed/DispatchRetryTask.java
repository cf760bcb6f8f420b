/*
 * A removal's delete, run on the removal monitor's scheduler 200 ms after the daemon reported the
 * notification cleared (DispatchTask kind 21). Kind 0: the monitor clears the notification's
 * records on the watch whose identity was current at the report (NotifyRemovalMonitor
 * .submitRemoval; another watch connected in between makes it wait for the periodic flush).
 */
package unnamed;

public final class DispatchRetryTask implements Runnable {
    public final NotifyRemovalMonitor monitor;
    public final String key;
    public final long postTime;
    public final String identity;
    public final byte kind;

    public DispatchRetryTask(NotifyRemovalMonitor monitor, String key, long postTime, String identity, byte kind) {
        this.monitor = monitor;
        this.key = key;
        this.postTime = postTime;
        this.identity = identity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                monitor.submitRemoval(key, postTime, identity);
            } catch (RuntimeException e) {
                Logger.logError("HEALTH_NOTIFY_REMOVAL_FAILED", e);
            }
        }
    }
}
