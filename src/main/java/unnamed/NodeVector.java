/*
 * Growable array (the toolkit's MutableVector): elements[0..size).
 */
package unnamed;

import java.util.Arrays;

public final class NodeVector {
    public Object[] elements;
    public int size;

    public NodeVector(Object[] elements) {
        this.elements = elements;
    }

    public void add(Object element) {
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, Math.max(16, size * 2));
        }
        elements[size++] = element;
    }

    /** Removes and returns the last element. */
    public Object removeLast() {
        Object last = elements[--size];
        elements[size] = null;
        return last;
    }

    public void clear() {
        Arrays.fill(elements, 0, size, null);
        size = 0;
    }

    /** The element at index (null past size, within the backing array). */
    public Object get(int index) {
        return elements[index];
    }
}
