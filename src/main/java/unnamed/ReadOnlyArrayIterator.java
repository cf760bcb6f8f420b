/*
 * Base iterator over array slots from index up to length, with next left to subclasses; remove
 * always throws.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyArrayIterator implements Iterator, PathSource {
    public Object[] array = EntryTable.EMPTY.buffer;
    /**
     * Starts at 0, so hasNext is false until reset supplies an array and bounds.
     */
    public int length;
    public int index;

    public final void reset(Object[] array, int length, int index) {
        this.array = array;
        this.length = length;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.length;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
