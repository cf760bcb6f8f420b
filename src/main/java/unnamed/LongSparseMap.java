/*
 * A map from long keys to objects, kept in two arrays sorted by key. remove leaves
 * Tombstones.DELETED in the slot, which readers treat as absent and put reuses.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap {
    /** Sorted keys; only the first size entries count. */
    public long[] keys;
    /** The value of each key, or Tombstones.DELETED for a removed one. */
    public Object[] values;
    public int size;

    public LongSparseMap() {
        this(10);
    }

    public LongSparseMap(int capacity) {
        keys = new long[Math.max(capacity, 1)];
        values = new Object[Math.max(capacity, 1)];
    }

    public Object get(long key) {
        int index = SortedSearch.binarySearch(keys, size, key);
        return index < 0 || values[index] == Tombstones.DELETED ? null : values[index];
    }

    public void put(long key, Object value) {
        int index = SortedSearch.binarySearch(keys, size, key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        index = ~index;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, index, keys, index + 1, size - index);
        System.arraycopy(values, index, values, index + 1, size - index);
        keys[index] = key;
        values[index] = value;
        size++;
    }

    public void remove(long key) {
        int index = SortedSearch.binarySearch(keys, size, key);
        if (index >= 0) {
            values[index] = Tombstones.DELETED;
        }
    }
}
