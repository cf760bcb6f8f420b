/*
 * A small callback whose kind picks its job. Kind 12 (HookDispatcher's TEST reminder, handed to
 * HealthDispatcher.openNotification as the direct route's callback): the test transfer goes out
 * by the direct route now, so it is marked running.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final Object target;
    public final byte kind;

    public RunnableTask(ScheduledTransfer transfer, byte kind) {
        this.target = transfer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((ScheduledTransfer) target).isRunning = true;
        }
    }
}
