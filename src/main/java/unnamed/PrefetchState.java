/*
 * A lazy list's prefetch state: its host (null until the list is attached to one) and the
 * composition context items are prefetched in.
 */
package unnamed;

public final class PrefetchState {
    public PrefetchHost host;
    public Object context;
}
