/*
 * Iterates the items of a dex section (DexSource), e.g. the class definitions of a dex file.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListItemIterator<T> implements Iterator<T> {
    private final List<?> items;
    private int index;

    public ListItemIterator(DexSource source) {
        this.items = source.items();
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (index >= items.size()) {
            throw new java.util.NoSuchElementException();
        }
        return (T) items.get(index++);
    }
}
