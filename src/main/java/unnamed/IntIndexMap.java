/*
 * Map from int ids to ints; find gives -1 for a missing id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class IntIndexMap {
    public final Map<Integer, Integer> map = new HashMap<>();

    public void put(int key, int value) {
        map.put(key, value);
    }

    public int find(int key) {
        Integer value = map.get(key);
        return value == null ? -1 : value;
    }
}
