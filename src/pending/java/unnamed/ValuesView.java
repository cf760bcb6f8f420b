/*
 * Read-only collection view over the values of a qq1 map: size comes from the map's g field and
 * membership from containsValue. Iteration walks the map's f table through a PersistentMapIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ValuesView extends AbstractCollectionView {
    public final qq1 map;

    public ValuesView(qq1 map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.g;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final Iterator iterator() {
        EntryTable entryTable = this.map.f;
        // Each iterator() call builds its own eight ArrayPairIterator instances in mode 2, so
        // separate iterations share no state.
        ReadOnlyArrayIterator[] iterators = new ReadOnlyArrayIterator[8];
        for (int i = 0; i < 8; i++) {
            iterators[i] = new ArrayPairIterator((byte) 2);
        }
        return new PersistentMapIterator(entryTable, iterators);
    }
}
