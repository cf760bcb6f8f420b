/*
 * Immutable hash-trie map from StateProducer keys to ResultResolver values, built on
 * TrieBackedMap. Lookups with a key or value of any other type return false, null or the given
 * default at once without reaching the trie. put2 never changes this map; it returns either this
 * same map or a new one sharing the updated root.
 */
package unnamed;

import java.util.Map;

public final class PersistentHashMapImpl extends TrieBackedMap implements PersistentLocalMap {
    /**
     * Shared empty map with the empty root table and size 0, from which other maps grow through
     * put2.
     */
    public static final PersistentHashMapImpl EMPTY_INSTANCE = new PersistentHashMapImpl(EntryTable.EMPTY, 0);

    public PersistentHashMapImpl(EntryTable root, int size) {
        super(root, size);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof StateProducer)) {
            return false;
        } else {
            StateProducer key = (StateProducer)obj;
            return super.containsKey(key);
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof ResultResolver)) {
            return false;
        } else {
            ResultResolver value = (ResultResolver)obj;
            return super.containsValue(value);
        }
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof StateProducer)) {
            return null;
        } else {
            StateProducer key = (StateProducer)obj;
            return (ResultResolver)super.get(key);
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof StateProducer)) {
            return defaultValue;
        } else {
            StateProducer typedKey= (StateProducer)key;
            // The default is cast to ResultResolver, so a non-null default of another type throws
            // ClassCastException.
            ResultResolver typedDefault = (ResultResolver)defaultValue;
            return (ResultResolver)super.getOrDefault(typedKey, typedDefault);
        }
    }

    public final PersistentHashMapImpl put2(StateProducer key, ResultResolver value) {
        int hash = key.hashCode();
        // Passes the key's hash and a starting argument of 0 to the root; a null NodeUpdate means
        // nothing changed, so this same map is returned.
        NodeUpdate result = root.update(hash, 0, key, value);
        if (result == null) {
            return this;
        }
        EntryTable newRoot = (EntryTable)result.node;
        // Size grows by one only when a new key was added; replacing the value of an existing key
        // keeps the size.
        return new PersistentHashMapImpl(newRoot, this.size + (result.added ? 1 : 0));
    }
}
