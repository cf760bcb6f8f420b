/*
 * Holds a source key that never changes alongside an index and a value that callers may reassign.
 */
package unnamed;

public final class SlotEntry {
    public final CacheKey source;
    public int index;
    public Object value;

    public SlotEntry(CacheKey source, int index, Object value) {
        this.source = source;
        this.index = index;
        this.value = value;
    }
}
