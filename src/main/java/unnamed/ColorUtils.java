/*
 * Helpers of the stand-in toolkit: packed colours (see ColorFormat; the ARGB value may come as an
 * int or as the unsigned int held in a long, such as 0xFF2196F3L), node lookups and the
 * accessibility extras.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The id a layout's child was tagged with (UiHelpers.layoutId), or null. */
    public static Object positionOf(Measurable measurable) {
        Object parentData = measurable.getParentData();
        return parentData instanceof LayoutIdElement ? ((LayoutIdElement) parentData).layoutId : null;
    }

    /** An sRGB colour from its ARGB int. */
    public static long colorOf(int argb) {
        return ((long) argb) << 32;
    }

    public static long fromInt(int argb) {
        return colorOf(argb);
    }

    /** An sRGB colour from an ARGB value held in a long; bits above the low 32 are dropped. */
    public static long fromArgb(long argb) {
        return colorOf((int) argb);
    }

    public static long fromLong(long argb) {
        return colorOf((int) argb);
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
