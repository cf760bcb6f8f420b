/*
 * Mutable hash map of the composition runtime (the toolkit's MutableScatterMap), keyed by equals.
 */
package unnamed;

import java.util.HashMap;

public class ListCache extends HashMap<Object, Object> {
    public ListCache() {
    }

    public ListCache(int initialCapacity) {
        super(Math.max(initialCapacity, 1));
    }
}
