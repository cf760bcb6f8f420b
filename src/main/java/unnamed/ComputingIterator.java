/*
 * An iterator that computes each item on demand from a cursor: computeNext returns the next item,
 * or sets state to 3 (done) and returns null. state is 0 before an item is computed, 1 while one
 * waits to be returned and 3 at the end.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator<T> implements Iterator<T> {
    public final DecodeCursor cursor;
    /** 0 = not computed, 1 = ready, 3 = done. */
    public int state;
    private T next;

    public ComputingIterator(Object data, int offset) {
        this.cursor = new DecodeCursor(data, offset);
    }

    public abstract T computeNext(DecodeCursor cursor);

    @Override
    public boolean hasNext() {
        if (state == 0) {
            T item = computeNext(cursor);
            if (state != 3) {
                next = item;
                state = 1;
            }
        }
        return state == 1;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        T item = next;
        next = null;
        return item;
    }
}
