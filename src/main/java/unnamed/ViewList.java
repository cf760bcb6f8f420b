/*
 * The List view of a Canvas2 that holds a vector (Canvas2.asList, made once and kept in
 * tertiary): primary is the element array and secondary the number of elements in use, so the
 * view always reads the vector's current contents.
 */
package unnamed;

import java.util.AbstractList;

public final class ViewList extends AbstractList {
    public final Canvas2 vector;

    public ViewList(Canvas2 vector) {
        this.vector = vector;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index " + index + " out of bounds for length " + size());
        }
        return ((Object[]) vector.primary)[index];
    }

    @Override
    public int size() {
        Object size = vector.secondary;
        return size == null ? 0 : ((Integer) size).intValue();
    }
}
