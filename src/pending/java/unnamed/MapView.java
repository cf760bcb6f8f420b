/*
 * Presents an ImmutableMap as a read-only set view: kind 0 acts as the entry set and any other
 * kind as the key set. Size is always the map's size, and membership is answered through get and
 * containsKey. Iteration builds a PersistentMapIterator over the map's root table with eight
 * ArrayPairIterator instances, each built with byte 0 for entries or 1 for keys.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractSetView {
    public final byte kind;
    public final ImmutableMap map;

    public MapView(final ImmutableMap map, final byte kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final int getSize() {
        final byte kind = this.kind;
        final ImmutableMap map = this.map;
        // Both branches return the same value, since an entry view and a key view of one map have
        // one element per key.
        switch (kind) {
            default: {
                return map.size;
            }
            case 0: {
                return map.size;
            }
        }
    }

    @Override
    public final boolean contains(final Object o) {
        final byte kind = this.kind;
        final ImmutableMap map = this.map;
        boolean b = true;
        switch (kind) {
            default: {
                // Any kind other than 0 is a key view, so membership is plain containsKey.
                return map.containsKey(o);
            }
            case 0: {
                // A non-entry object is never a member of the entry view, so this returns false
                // without touching the map.
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                final Map.Entry entry = (Map.Entry)o;
                // A null from get can mean either an absent key or a key stored with a null value.
                // So the null case also requires the entry's value to be null and the key to be
                // present: entry (k, null) matches only if containsKey(k) is true.
                final Object value = map.get(entry.getKey());
                if (value == null) {
                    if (entry.getValue() != null || !map.containsKey(entry.getKey())) {
                        return false;
                    }
                }
                else if (!value.equals(entry.getValue())) {
                    return false;
                }
                return b;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        final byte kind = this.kind;
        final ImmutableMap map = this.map;
        switch (kind) {
            default: {
                final EntryTable root = map.root;
                final ReadOnlyArrayIterator[] array = new ReadOnlyArrayIterator[8];
                // All eight slots are filled before PersistentMapIterator is built, so it never receives a
                // null slot. The byte 1 here is what distinguishes key iteration from the entry
                // branch's 0.
                for (int i = 0; i < 8; ++i) {
                    array[i] = new ArrayPairIterator((byte)1);
                }
                return new PersistentMapIterator(root, array);
            }
            case 0: {
                final EntryTable root2 = map.root;
                final ReadOnlyArrayIterator[] array2 = new ReadOnlyArrayIterator[8];
                for (int j = 0; j < 8; ++j) {
                    array2[j] = new ArrayPairIterator((byte)0);
                }
                return new PersistentMapIterator(root2, array2);
            }
        }
    }
}
