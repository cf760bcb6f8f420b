/*
 * A sorted set of layout nodes, in the order of its comparator (NodeComparators.DEPTH_ORDER for
 * the depth-sorted sets of ClassMapStore).
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class NodeTreeSet extends TreeSet<UiNode> {
    public NodeTreeSet(Comparator<UiNode> comparator) {
        super(comparator);
    }
}
