/*
 * Presents the keys of an ImmutableMap as a read-only set. Size and membership are answered by the
 * map, and iteration is handed to a SetIterator seeded with the stored sentinel.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet extends AbstractImmutableSet implements Set, Collection, SetMarker {
    public static final MapKeySet EMPTY;
    public final Object sentinel;
    public final Object pivot;
    public final ImmutableMap backing;

    static {
        UpdateChecker sentinel = UpdateChecker.Spaced;
        EMPTY = new MapKeySet(sentinel, sentinel, ImmutableMap.EMPTY);
    }

    public MapKeySet(Object sentinel, Object pivot, ImmutableMap backing) {
        this.sentinel = sentinel;
        this.pivot = pivot;
        this.backing = backing;
    }

    @Override
    public final int getSize() {
        // Reads the map's stored size field, so no keys are counted.
        return this.backing.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    // iteration starts at the first element and follows the links kept in the backing map
    @Override
    public final Iterator iterator() {
        return new SetIterator(this.sentinel, this.backing);
    }
}
