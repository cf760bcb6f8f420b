/*
 * A set of snapshot ids (the snapshots whose writes a snapshot does not see). It is immutable:
 * withSnapshot returns a set with one more id, without one with one less.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public final class FlowDispatcher {
    public static final FlowDispatcher EMPTY = new FlowDispatcher(Collections.emptySet());

    public final Set<Long> ids;

    public FlowDispatcher(Set<Long> ids) {
        this.ids = ids;
    }

    public boolean contains(long id) {
        return ids.contains(id);
    }

    public FlowDispatcher without(long id) {
        if (!ids.contains(id)) {
            return this;
        }
        TreeSet<Long> copy = new TreeSet<>(ids);
        copy.remove(id);
        return new FlowDispatcher(Collections.unmodifiableSet(copy));
    }

    public FlowDispatcher withSnapshot(long id) {
        if (ids.contains(id)) {
            return this;
        }
        TreeSet<Long> copy = new TreeSet<>(ids);
        copy.add(id);
        return new FlowDispatcher(Collections.unmodifiableSet(copy));
    }
}
