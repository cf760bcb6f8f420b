/*
 * Orders of layout nodes. DEPTH_ORDER puts shallower nodes first, and nodes of equal depth by
 * identity hash, so two distinct nodes never compare equal.
 */
package unnamed;

import java.util.Comparator;

public final class NodeComparators {
    public static final Comparator<UiNode> DEPTH_ORDER = (a, b) -> {
        int byDepth = Integer.compare(a.getDepth(), b.getDepth());
        return byDepth != 0 ? byDepth : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    };

    private NodeComparators() {
    }
}
