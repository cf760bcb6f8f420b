/*
 * Map from objects to ints: keys[i] maps to values[i].
 */
package unnamed;

import java.util.Arrays;

public final class ObjectIntTable {
    public Object[] keys = new Object[8];
    public int[] values = new int[8];
    public int size;

    /** Slot of key, or -1. */
    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (java.util.Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** Maps key to value (value first, as the callers pass it). */
    public void put(int value, Object key) {
        int i = indexOf(key);
        if (i < 0) {
            if (size == keys.length) {
                keys = Arrays.copyOf(keys, size * 2);
                values = Arrays.copyOf(values, size * 2);
            }
            i = size++;
            keys[i] = key;
        }
        values[i] = value;
    }

    public void clear() {
        Arrays.fill(keys, null);
        size = 0;
    }
}
