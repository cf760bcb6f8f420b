/*
 * Keeps, for each item key, its index, running offset and size, so that when one item's size
 * changes the offsets of the items after it shift to match. The constructor lays items out end to
 * end, giving each ItemSlot the sum of the sizes before it. updateItemSize changes one slot and
 * adds the size difference to every other slot at or past its offset. lookup is created lazily
 * from a GroupingBuilder over this tracker.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemOffsetTracker {

    public final LazyValue lookup;

    public final ArrayList items;

    public final int startIndex;

    public final ArrayList ranges;

    public final IntObjectHashMap offsetMap;

    public int cursor;

    public ItemOffsetTracker(int startIndex, ArrayList items) {
        this.items = items;
        this.startIndex = startIndex;
        // A negative start index is reported through ArgumentChecks.raise; construction goes on
        // only if that call returns.
        if (startIndex < 0) {
            ArgumentChecks.raise("Invalid start index");
        }
        this.ranges = new ArrayList();
        IntObjectHashMap hashMap = new IntObjectHashMap();
        int size = items.size();
        int offset = 0;
        // Example: sizes 10, 20 and 5 give offsets 0, 10 and 30.
        for (int j = 0; j < size; j++) {
            ItemData itemData = (ItemData) this.items.get(j);
            int start = itemData.key;
            int size2 = itemData.size;
            // A repeated key replaces the earlier slot, but the running offset still counts the
            // earlier item's size.
            hashMap.put(start, new ItemSlot(j, offset, size2));
            offset += size2;
        }
        this.offsetMap = hashMap;
        GroupingBuilder groupingBuilder = new GroupingBuilder(this, (byte) 0);
        this.lookup = new LazyValue(groupingBuilder);
    }

    /**
     * Returns false for an unknown key and changes nothing. It returns true for a known key, even
     * when the size is unchanged.
     */
    public final boolean updateItemSize(int k, int newSize) {
        IntMapBase offsets = this.offsetMap;
        ItemSlot entry = (ItemSlot) offsets.get(k);
        if (entry != null) {
            int rangeStart = entry.offset;
            int delta = newSize - entry.size;
            entry.size = newSize;
            if (delta != 0) {
                Object[] values = offsets.values;
                long[] keys = offsets.metadata;
                int last = keys.length - 2;
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        long word = keys[i];
                        // Walks the map's metadata words, each covering eight slots. A word whose
                        // masked bits equal the constant is skipped entirely.
                        if ((~(word << 7) & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Words before the last yield 8 slots and the last yields 7; after a
                            // partial word the scan stops.
                            int slots = 8 - (~(i - last) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // A low byte below 128 marks a used slot, whose value sits at
                                // index i*8 + slot.
                                if ((word & 0xFF) < 128) {
                                    ItemSlot other = (ItemSlot) values[(i << 3) + slot];
                                    int otherStart = other.offset;
                                    // Example: a slot at offset 10 grows from 20 to 25, so delta
                                    // is 5; a slot at 30 moves to 35 and one at 0 stays. A shift
                                    // that would go below zero is skipped.
                                    if (otherStart >= rangeStart && other != entry) {
                                        int newStart = otherStart + delta;
                                        if (newStart >= 0) {
                                            other.offset = newStart;
                                        }
                                    }
                                }
                                word >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (i == last) {
                            break;
                        }
                        i++;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
