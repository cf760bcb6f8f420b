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

    public EntryTable(Map entries) {
        this.entries = entries;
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
