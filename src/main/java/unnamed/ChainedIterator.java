/*
 * Iterates first to its end, then second (ConcatIterable fills both fields).
 */
package unnamed;

import java.util.Iterator;

public final class ChainedIterator implements Iterator {
    public Iterator first;
    public Iterator second;

    @Override
    public boolean hasNext() {
        return first.hasNext() || second.hasNext();
    }

    @Override
    public Object next() {
        return first.hasNext() ? first.next() : second.next();
    }
}
