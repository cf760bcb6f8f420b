/*
 * A lazy list that prefetches: its last measure info (a state whose value is a PrefetchInfo), its
 * prefetch state, and whether its prefetches are urgent.
 */
package unnamed;

public final class LazyPrefetchOwner {
    public final ReadableState measureState;
    public final PrefetchState prefetchState;
    public final boolean isUrgent;

    public LazyPrefetchOwner(ReadableState measureState, PrefetchState prefetchState, boolean isUrgent) {
        this.measureState = measureState;
        this.prefetchState = prefetchState;
        this.isUrgent = isUrgent;
    }
}
