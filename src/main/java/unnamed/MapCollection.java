/*
 * Insertion-ordered map of semantics properties (key to value).
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapCollection extends LinkedHashMap<Object, Object> {
    public boolean contains(Object key) {
        return containsKey(key);
    }
}
