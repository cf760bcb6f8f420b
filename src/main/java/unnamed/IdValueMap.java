/*
 * Map from int ids to objects, keys kept sorted (keys[0..size) ascending) so they can be searched.
 */
package unnamed;

import java.util.Arrays;

/**
 * Keeps keys sorted in parallel arrays so that put and get find a key by binary search. Put
 * overwrites an existing key, or shifts the tail right to insert, doubling both arrays when they
 * are full.
 */
public final class IdValueMap {
    public int[] keys = new int[8];
    public Object[] values = new Object[8];
    public int size;

    public void put(int key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // binarySearch gives -(insertion point) - 1 for a missing key; with keys [2, 5], key 4
        // gives -2, so i becomes 1.
        i = -i - 1;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public Object get(int key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        return i >= 0 ? values[i] : null;
    }
}
