/*
 * Where prefetch requests go: the scheduler that runs them between frames.
 */
package unnamed;

public final class PrefetchHost {
    public final Object scheduler;

    public PrefetchHost(Object scheduler) {
        this.scheduler = scheduler;
    }
}
