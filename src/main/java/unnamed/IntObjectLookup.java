/*
 * Map from int ids to objects (the current semantics nodes by id).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class IntObjectLookup {
    public final Map<Integer, Object> map = new HashMap<>();

    public void put(int key, Object value) {
        map.put(key, value);
    }

    public Object get(int key) {
        return map.get(key);
    }

    public boolean contains(int key) {
        return map.containsKey(key);
    }
}
