/*
 * Collection semantics for accessibility: a node's collection info and the direction of a group
 * of selectable children.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** A node with collection info reports its rows and columns. */
    public static void applyCollectionInfo(NodeInfoWrapper info, SemanticsItem item) {
        Object grid = item.config().props.get(PropKeys.COLLECTION_INFO);
        if (grid instanceof GridSize) {
            GridSize size = (GridSize) grid;
            info.info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(size.rows, size.columns, false));
        }
    }

    /** Children laid out in a row (all at one vertical position) form a horizontal group. */
    public static boolean isHorizontal(ArrayList children) {
        if (children.size() < 2) {
            return true;
        }
        int y = ((SemanticsItem) children.get(0)).layoutNode.y;
        for (Object child : children) {
            if (((SemanticsItem) child).layoutNode.y != y) {
                return false;
            }
        }
        return true;
    }
}
