/*
 * A read-only map over an immutable EntryTable root; changes make new maps (see
 * PersistentHashMapImpl.put2).
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Set;

public class TrieBackedMap extends AbstractMap {
    public final EntryTable root;
    /**
     * size() returns this stored count as given and never counts root.entries, so whoever builds
     * the map keeps the two in step.
     */
    public final int size;

    public TrieBackedMap(EntryTable root, int size) {
        this.root = root;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        // Every lookup goes straight to root.entries rather than through AbstractMap's scan of
        // entrySet.
        return root.entries.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return root.entries.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return root.entries.get(key);
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        return root.entries.getOrDefault(key, defaultValue);
    }

    @Override
    public Set entrySet() {
        // AbstractMap's equals, hashCode and toString iterate this set.
        return root.entries.entrySet();
    }
}
