/*
 * A task run once at the end of something, chosen by kind. Kind 0 ends a source session of the
 * watch's health app (J35): its timeout ran out, the asking side died or cancelled it.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final Object target;
    public final byte kind;

    public RunnableTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Logger.log("HEALTH_SYNC_SOURCE_SESSION_END closed=" + ((HealthSyncManager) target).closed, 4);
    }
}
