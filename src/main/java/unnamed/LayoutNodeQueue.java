/*
 * A queue of layout nodes waiting for a pass (the three relayout queues that Canvas2 kind 4 keeps):
 * add puts a node in once, isEmpty and contains read it.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class LayoutNodeQueue {
    public final LinkedHashSet<Object> items = new LinkedHashSet<>();

    public final void add(Object node) {
        items.add(node);
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final boolean contains(Object node) {
        return items.contains(node);
    }
}
