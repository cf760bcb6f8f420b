/*
 * Refers to one group in a SlotTable table by index, together with the table version seen when it was
 * made. iterator fails with a concurrent-modification error once the versions differ, and
 * otherwise walks the group's children.
 */
package unnamed;

import java.util.Iterator;

public final class ChildRange implements TableGroup, Iterable, PathSource {

    public final SlotTable table;

    public final int index;

    public final int version;

    public ChildRange(SlotTable table, int index, int version) {

        this.table = table;

        this.index = index;

        this.version = version;

    }

    @Override

    public boolean equals(Object obj) {

        if (obj instanceof ChildRange) {

            ChildRange other = (ChildRange) obj;

            return other.index == index && other.version == version && other.table == table;

        }

        return false;

    }

    @Override

    public int hashCode() {

        // The hash leaves out version, so ranges that differ only by version collide but stay
        // unequal.
        return table.hashCode() * 31 + index;

    }

    @Override

    public Iterator iterator() {

        if (table.version != version) {

            SearchUtils.throwConcurrentModification();

        }

        int i = index + 1;

        table.checkGroup(index);

        // Each group takes five ints and slot 3 is added to the index to get the end bound. For
        // example, index 2 with value 4 iterates from 3 up to end 6.
        int end = index + table.groups[index * 5 + 3];

        return new GroupIterator(table, i, end);

    }
}
