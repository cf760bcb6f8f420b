/*
 * An immutable table of map entries, the root of a TrieBackedMap. update never changes a table: it
 * returns a copy holding the new value, or null when the key already holds that very value.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryTable {
    public static final EntryTable EMPTY = new EntryTable(Collections.emptyMap());

    /** The entries, never changed after construction. */
    public final Map entries;

    /** The entries laid out as key, value, key, value, ..., the array the map's iterators walk. */
    public final Object[] buffer;

    public EntryTable(Map entries) {
        this.entries = entries;
        Object[] slots = new Object[entries.size() * 2];
        int i = 0;
        for (Object entry : entries.entrySet()) {
            slots[i++] = ((Map.Entry) entry).getKey();
            slots[i++] = ((Map.Entry) entry).getValue();
        }
        this.buffer = slots;
    }

    /** Puts key (whose hash is hash; shift is the trie level, 0 at the root) to value. */
    public NodeUpdate update(int hash, int shift, Object key, Object value) {
        boolean added = !entries.containsKey(key);
        if (!added && entries.get(key) == value) {
            return null;
        }
        Map copy = new LinkedHashMap(entries);
        copy.put(key, value);
        return new NodeUpdate(new EntryTable(Collections.unmodifiableMap(copy)), added);
    }
}
