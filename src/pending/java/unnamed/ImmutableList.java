/*
 * Base for immutable lists whose changes return new lists through the with methods. Membership,
 * iteration and sub-lists are built on indexOf, listIterator(int) and SubList. withAddedAll goes
 * through a builder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableList extends AbstractImmutableCollection {
    @Override
    public final boolean contains(Object obj) {
        // An element counts as present when indexOf finds it at any position, since -1 means
        // absent.
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty collection skips the loop and yields true; otherwise the first element not
        // found returns false.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Wraps this list and the given bounds in a SubList.
        return new SubList(this, fromIndex, toIndex);
    }

    public abstract ImmutableList withAdded(Object obj);

    public abstract ImmutableList withInsertedAt(int i, Object obj);

    public abstract ImmutableList withRemovedAt(int i);

    public abstract ImmutableList withSetAt(int i, Object obj);

    public ImmutableList() {
        super(0);
    }

    public ImmutableList withAddedAll(Collection collection) {
        // Adds the whole collection to a builder obtained from builder() and returns the list it
        // builds.
        ImmutableListBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    public abstract ImmutableListBuilder builder();

    public abstract ImmutableList withAll(ImmutableIterable immutableIterable);
}
