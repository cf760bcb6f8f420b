/*
 * Semantics configuration of a node: its properties and whether it merges its descendants'.
 */
package unnamed;

public class NodeConfig {
    public final MapCollection props = new MapCollection();
    public boolean mergesDescendants;

    public void set(PropKey key, Object value) {
        props.put(key, value);
    }

    /** The value under key; a missing key is an error. */
    public Object require(PropKey key) {
        if (!props.containsKey(key)) {
            throw new IllegalStateException("Key not present: " + key + " - consider getOrElse or getOrNull");
        }
        return props.get(key);
    }
}
