/*
 * Helpers of the stand-in toolkit: packed colours, node lookups and the accessibility extras.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** ARGB int of a packed colour (sRGB colours keep it in the high 32 bits). */
    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    /** Pops the last pending node, or null when nothing is pending. */
    public static ModifierNode pop(NodeVector pending) {
        if (pending == null || pending.size == 0) {
            return null;
        }
        return (ModifierNode) pending.removeLast();
    }

    /** The coordinator of a node of the given kind; the node must be attached. */
    public static NodeCoordinator requireCoordinator(MotionSource node, int kind) {
        NodeCoordinator coordinator = ((ModifierNode) node).coordinator;
        if (coordinator == null) {
            throw new IllegalStateException("Node is not attached to a coordinator");
        }
        return coordinator;
    }

    /** API 29 extras of a node info; the stand-in tree carries none beyond what is set already. */
    public static void applyApi29(NodeInfoWrapper info, SemanticsItem item) {
    }

    /** The items of page num: the item under key at index of the provider. */
    public static List buildItems(ItemProvider provider, Integer num, int index, Object key) {
        ArrayList items = new ArrayList();
        items.add(key);
        return items;
    }

    /** The layout node a modifier node is attached to (null when detached). */
    public static LayoutNode layoutNodeOf(MotionSource node) {
        return ((ModifierNode) node).layoutNode;
    }
}
