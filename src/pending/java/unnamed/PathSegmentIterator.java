/*
 * One iterator class with two modes: mode 0 walks a persistent hash map's entries and allows
 * removal, and mode 1 walks a PathData command list read-only. Every method switches on mode and
 * casts the delegate to match.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class PathSegmentIterator implements Iterator, PathSource {
    public final byte mode;
    public final Iterator delegate;

    public PathSegmentIterator(PersistentHashMapView m) {
        this.mode = 0;
        // Eight EntryIterator slots, each tied to this iterator, are handed to
        // HashMapMutableIterator as its stack.
        ReadOnlyArrayIterator[] stack = new ReadOnlyArrayIterator[8];
        for (int i = 0; i < 8; i++) {
            stack[i] = new EntryIterator(this);
        }
        this.delegate = new HashMapMutableIterator(m, stack);
    }

    public PathSegmentIterator(PathData uiPath) {
        this.mode = 1;
        this.delegate = uiPath.commands.iterator();
    }

    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Mode 0 reads the hasMore field instead of calling hasNext.
                return ((HashMapMutableIterator) this.delegate).hasMore;
            default:
                return this.delegate.hasNext();
        }
    }

    public final Object next() {
        switch (this.mode) {
            case 0:
                return (Map.Entry) ((HashMapMutableIterator) this.delegate).next();
            default:
                return (PathBase) this.delegate.next();
        }
    }

    public final void remove() {
        switch (this.mode) {
            case 0:
                ((HashMapMutableIterator) this.delegate).remove();
                return;
            default:
                // Mode 1 never removes.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
