/*
 * Stand-in for the toolkit's layout node: one node of a composition's layout tree with its
 * modifier chain (nodes), children, parent, placement and the state that the position callbacks
 * check. The stand-in composition shows leaf elements as Android views, so a layout node only
 * carries this bookkeeping.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class LayoutNode {
    /** Makes an empty node (what the composition's createNode calls). */
    public static final Function0<LayoutNode> CONSTRUCTOR = LayoutNode::new;

    /** The updates a composition applies to the node it emitted (the toolkit's ComposeUiNode setters). */
    public static final NodeSetter SetMeasurePolicy =
            new NodeSetter((node, value) -> node.measurePolicy = (LayoutMeasurePolicy) value);
    public static final NodeSetter SetModifier =
            new NodeSetter((node, value) -> node.modifier = (ComposeModifier) value);
    public static final NodeSetter SetCompositionLocalMap =
            new NodeSetter((node, value) -> node.compositionLocalMap = value);
    public static final NodeSetter SetCompositeKeyHash =
            new NodeSetter((node, value) -> node.compositeKeyHash = ((Number) value).intValue());

    public LayoutMeasurePolicy measurePolicy;
    public ComposeModifier modifier = ModifierCompanion.INSTANCE;
    public Object compositionLocalMap;
    public int compositeKeyHash;

    /** Distance from the root plus one; 0 while the node is not attached. */
    public int depth;
    public NodeState layoutState = NodeState.Idle;
    public boolean layoutPending;
    public boolean measurePending;
    public boolean isDeactivated;
    public boolean placed;
    public boolean needsOnPositionedDispatch;
    public final ModifierChain nodes = new ModifierChain();
    public final NodeVector children = new NodeVector(new LayoutNode[16]);
    public LayoutNode parent;
    public NodeConfig collapsedSemantics;
    /** Order in which the parent placed this node (-1: not placed). */
    public int placeOrder = -1;
    public int x;
    public int y;
    public float zIndex;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;

    public void insertChild(LayoutNode child) {
        child.parent = this;
        child.depth = this.depth + 1;
        children.add(child);
    }

    public LayoutNode getParent() {
        return parent;
    }

    /** Place among the parent's children, as placed (see placeOrder). */
    public int getSiblingOrder() {
        return placeOrder;
    }

    public boolean isLayoutPending() {
        return layoutPending;
    }

    public boolean isMeasurePending() {
        return measurePending;
    }

    public boolean isPlaced() {
        return placed;
    }

    /** The head of a layout node's modifier node chain. */
    public static final class ModifierChain {
        public ModifierNode head;
    }
}
