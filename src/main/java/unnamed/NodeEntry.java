/*
 * A layout node with its position in the list being sorted (the semantics order keeps equal nodes
 * in list order).
 */
package unnamed;

public final class NodeEntry {
    public final LayoutNode node;
    public final int order;

    public NodeEntry(LayoutNode node, int order) {
        this.node = node;
        this.order = order;
    }
}
