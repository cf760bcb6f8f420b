/*
 * A prefetch request with its priority: 1 for urgent requests, 0 for the others.
 */
package unnamed;

public final class PrioritizedPrefetch {
    public final int priority;
    public final PrefetchRequest request;

    public PrioritizedPrefetch(int priority, PrefetchRequest request) {
        this.priority = priority;
        this.request = request;
    }
}
