/*
 * Wraps a Runnable so that a RuntimeException it throws is logged, not propagated. Kind 0 logs
 * under a calendar event tag and any other kind under a clock event tag.
 */
package unnamed;

public final class SafeRunnable implements Runnable {
    public final byte kind;
    public final Runnable task;

    public SafeRunnable(Runnable task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.logException("DAILY_CALENDAR_EVENT_FAILED", e);
                }
            }
            default -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.logException("DAILY_CLOCK_EVENT_FAILED", e);
                }
            }
        }
    }
}
