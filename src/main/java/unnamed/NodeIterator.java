/*
 * Iterates a persistent map's table through its path of array iterators (the persistent
 * collections' base map iterator): the first iterator walks the root table's buffer, and each
 * step hands out what that iterator gives (a key, a value or an entry, by the iterators' kind).
 * The build's EntryTable keeps all its entries in one level, so only the first iterator of the
 * path is used.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class NodeIterator implements Iterator, PathSource {
    public final ReadOnlyArrayIterator[] path;

    public NodeIterator(EntryTable root, ReadOnlyArrayIterator[] path) {
        this.path = path;
        path[0].reset(root.buffer, root.buffer.length, 0);
    }

    @Override
    public boolean hasNext() {
        return path[0].hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return path[0].next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
