/*
 * Runs later for one key in the owner's pending task table. Mode 0 removes the task and runs it if
 * one comes back; any other mode only removes it, with removeTask's flag telling the two cases
 * apart.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final HandoffBinder owner;
    public final byte mode;
    public final long key;

    public DelayedRunnable(HandoffBinder owner, long key, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        long key = this.key;
        HandoffBinder owner = this.owner;
        switch (mode) {
            case 0: {
                // The task is taken from the table before it runs; a null result means there is
                // nothing to run.
                Runnable task = (Runnable) ((WatchLinkNotifier) owner.owner).pendingTasks.removeEvicted(key, true);
                if (task != null) {
                    task.run();
                }
                break;
            }
            default:
                ((WatchLinkNotifier) owner.owner).pendingTasks.removeEvicted(key, false);
                break;
        }
    }
}
