/*
 * The per-thread values of a scoped value store: thread ids sorted ascending with their values.
 * with gives a copy that also holds a new thread's value; EMPTY holds no thread.
 */
package unnamed;

import java.util.Arrays;

public final class ScopedValueSlots {
    public static final ScopedValueSlots EMPTY = new ScopedValueSlots(new long[0], new Object[0]);

    public final long[] ids;
    public final Object[] values;

    public ScopedValueSlots(long[] ids, Object[] values) {
        this.ids = ids;
        this.values = values;
    }

    public final int indexOf(long id) {
        return Arrays.binarySearch(ids, id);
    }

    public final ScopedValueSlots with(long id, Object value) {
        int at = -(indexOf(id) + 1);
        long[] newIds = new long[ids.length + 1];
        Object[] newValues = new Object[ids.length + 1];
        System.arraycopy(ids, 0, newIds, 0, at);
        System.arraycopy(values, 0, newValues, 0, at);
        newIds[at] = id;
        newValues[at] = value;
        System.arraycopy(ids, at, newIds, at + 1, ids.length - at);
        System.arraycopy(values, at, newValues, at + 1, ids.length - at);
        return new ScopedValueSlots(newIds, newValues);
    }
}
