/*
 * The List view of an ObjectArrayList (asList): reads and writes go straight to the list's
 * elements, so the view and the list always agree.
 */
package unnamed;

import java.util.AbstractList;

public final class ObjectArrayListView extends AbstractList {
    public final ObjectArrayList list;

    public ObjectArrayListView(ObjectArrayList list, byte kind) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        checkIndex(index, list.size);
        return list.elements[index];
    }

    @Override
    public Object set(int index, Object element) {
        checkIndex(index, list.size);
        Object old = list.elements[index];
        list.elements[index] = element;
        return old;
    }

    @Override
    public void add(int index, Object element) {
        checkIndex(index, list.size + 1);
        list.insert(index, element);
    }

    @Override
    public Object remove(int index) {
        checkIndex(index, list.size);
        return list.removeAt(index);
    }

    @Override
    public int size() {
        return list.size;
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " out of bounds for length " + size);
        }
    }
}
