/*
 * The follow-up of an import run that left work undone (HealthSyncManager schedules it five seconds
 * later): kind 0 goes on with the saved plan and the unchecked history windows, without planning
 * the day windows again.
 */
package unnamed;

public final class BackgroundSyncTask implements Runnable {
    public final HealthSyncManager manager;
    public final byte kind;

    public BackgroundSyncTask(HealthSyncManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HealthSyncTask.runExclusively(manager, false, true);
    }
}
