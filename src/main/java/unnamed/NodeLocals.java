/*
 * Toolkit stand-in: reads a composition local at a modifier node, from the locals of the layout
 * node it is attached to; null while it is not attached or no locals are set.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;

public final class NodeLocals {
    private NodeLocals() {
    }

    public static Object current(ModifierNode node, CompositionLocal key) {
        LayoutNode layoutNode = node.layoutNode;
        Object map = layoutNode == null ? null : layoutNode.compositionLocalMap;
        return map instanceof CompositionLocalMap ? ((CompositionLocalMap) map).get(key) : null;
    }
}
