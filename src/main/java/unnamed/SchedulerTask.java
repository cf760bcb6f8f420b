/*
 * Runs one owner action chosen by kind: 0 and 1 both call postIdleCheck, and any other value calls
 * scheduleDelayed with a zero delay.
 */
package unnamed;

public final class SchedulerTask implements Runnable {
    public final byte kind;
    public final AliveSyncManager owner;

    public SchedulerTask(AliveSyncManager owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                this.owner.postIdleCheck();
                return;
            default:
                this.owner.scheduleDelayed(0L);
                return;
        }
    }
}
