/*
 * The work of prefetching one lazy-list item: its index and the measure info to compose it under.
 */
package unnamed;

public final class ItemPrefetchAction {
    public final int index;
    public final PrefetchInfo info;

    public ItemPrefetchAction(int index, PrefetchInfo info) {
        this.index = index;
        this.info = info;
    }
}
