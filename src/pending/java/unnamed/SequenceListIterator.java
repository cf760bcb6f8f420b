/*
 * Base for read-only list iterators over elements decoded from a DecodeCursor. The cursor starts
 * at a given position and the iterator covers a fixed number of elements. Reading forward decodes
 * one element per call. Every method that would change the list throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public abstract class SequenceListIterator implements ListIterator {
    public final DecodeCursor sequence;
    public final int start;
    public final int size;
    /**
     * Holds the index of the next element, from 0 to size; it starts at 0.
     */
    public int cursor;

    public SequenceListIterator(ConfigStore config, int start, int size) {
        this.sequence = new DecodeCursor(start, config);
        this.start = start;
        this.size = size;
    }

    /**
     * The default ignores index and decodes whatever comes next from the cursor, so each element
     * must be read in order. A subclass may override this.
     */
    public Object elementAt(DecodeCursor cursor, int index) {
        return cursor.readNext(false);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        if (this.cursor < this.size) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean hasPrevious() {
        boolean result;
        if (this.cursor > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public Object next() {
        int index = this.cursor;
        boolean found = true;
        Object element;
        if (index < this.size) {
            // The index is bumped before decoding, so nextIndex already points past the element
            // being returned.
            ++this.cursor;
            DecodeCursor sequence = this.sequence;
            element = this.elementAt(sequence, index);
        } else {
            found = false;
            element = null;
        }

        if (found) {
            return element;
        } else {
            // Past the end, the error reporter is called. The null return is reached only if that
            // call returns.
            ErrorReporter.noSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Example: with the index at 3, the cursor is reset to start, elements 0 and 1 are decoded and
     * thrown away, and element 2 is decoded and returned.
     */
    @Override
    public final Object previous() {
        int target = this.cursor - 1;
        if (target < 0) {
            ErrorReporter.noSuchElement();
            return null;
        }
        DecodeCursor sequence = this.sequence;
        sequence.position = this.start;
        this.cursor = 0;

        // Decoding is forward-only, so replay from the start up to the previous element.
        int index;
        while ((index = this.cursor) < target) {
            this.cursor = index + 1;
            this.elementAt(sequence, index);
        }

        // The decode cursor is put back before the returned element, so next() returns it again.
        int before = sequence.position;
        Object element = this.elementAt(sequence, index);
        sequence.position = before;
        return element;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
