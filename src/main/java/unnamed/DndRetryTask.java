/*
 * Checks again, after a delay, whether the DND state a sleep action asked for took hold
 * (SleepDndController.applyDndRequest). Each retry counts one source step up: the first check
 * (source 0) retries after 350 ms as source 1, which retries after 2 s as source 2, the last one,
 * which reports an unconfirmed request instead of retrying. A newer sleep action's sequence makes
 * the retry a no-op.
 */
package unnamed;

public final class DndRetryTask implements Runnable {
    public final SleepDndController owner;
    public final long sequence;
    public final boolean enable;
    public final int source;

    public DndRetryTask(SleepDndController owner, long sequence, boolean enable, int source) {
        this.owner = owner;
        this.sequence = sequence;
        this.enable = enable;
        this.source = source;
    }

    @Override
    public void run() {
        owner.applyDndRequest(source + 1, sequence, enable);
    }
}
