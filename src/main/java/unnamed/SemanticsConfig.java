/*
 * Stand-in for the toolkit's semantics configuration: the properties that a semantics block set
 * on a node (keyed by name), and whether the node merges its descendants or clears theirs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsConfig {
    /** Properties in the order they were set. */
    public final Map<Object, Object> props = new LinkedHashMap<>();
    public boolean mergeDescendants;
    public boolean clearing;

    public void set(Object key, Object value) {
        props.put(key, value);
    }

    public Object get(Object key) {
        return props.get(key);
    }

    public boolean contains(Object key) {
        return props.containsKey(key);
    }
}
