/*
 * A read-only sequential list view over count elements of a ConfigStore, starting at offset.
 * Subclasses supply elementAt to decode one element from a DecodeCursor. All iteration is
 * delegated to a SliceIterator built with kind 3.
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.ListIterator;

public abstract class SliceList extends AbstractSequentialList {
    public final int offset;
    public final int count;
    public final ConfigStore store;

    public SliceList(ConfigStore store, int offset, int count) {
        this.store = store;
        this.offset = offset;
        this.count = count;
    }

    public abstract Object elementAt(DecodeCursor decodeCursor, int i);

    @Override // java.util.AbstractSequentialList, java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        ConfigStore store = this.store;
        SliceIteratorBase iterator = new SliceIterator(this, store, this.offset, this.count, (byte) 3);
        for (int i2 = 0; i2 < i; i2++) {
            iterator.next();
        }
        return iterator;
    }

    @Override // java.util.Collection, java.util.AbstractCollection, java.util.List
    public final int size() {
        return this.count;
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator() {
        ConfigStore store = this.store;
        return new SliceIterator(this, store, this.offset, this.count, (byte) 3);
    }
}
