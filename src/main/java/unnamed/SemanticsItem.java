/*
 * One node of the semantics tree (the toolkit's SemanticsNode): its id, the layout node it
 * describes, its own configuration, its parent and children, and whether it is a fake node that
 * only carries a merged child's semantics.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SemanticsItem {
    public final int id;
    public final LayoutNode layoutNode;
    public final NodeConfig unmergedConfig;
    public SemanticsItem parentItem;
    public final List<SemanticsItem> children = new ArrayList<>();
    public boolean fake;
    public NodeCoordinator nodeCoordinator = new NodeCoordinator();

    public SemanticsItem(int id, LayoutNode layoutNode, NodeConfig unmergedConfig) {
        this.id = id;
        this.layoutNode = layoutNode;
        this.unmergedConfig = unmergedConfig;
    }

    public void addChild(SemanticsItem child) {
        child.parentItem = this;
        children.add(child);
    }

    /**
     * Configuration with the properties of the children merged in when this node merges its
     * descendants; otherwise its own.
     */
    public NodeConfig config() {
        if (!unmergedConfig.mergesDescendants) {
            return unmergedConfig;
        }
        NodeConfig merged = new NodeConfig();
        merged.mergesDescendants = true;
        merged.props.putAll(unmergedConfig.props);
        for (SemanticsItem child : children) {
            for (java.util.Map.Entry<Object, Object> entry : child.config().props.entrySet()) {
                merged.props.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }

    public NodeCoordinator coordinator() {
        return nodeCoordinator;
    }

    public boolean isFake() {
        return fake;
    }

    public SemanticsItem parent() {
        return parentItem;
    }

    /** The children to report; flags select filters the stand-in does not apply. */
    public static List childrenOf(int flags, SemanticsItem item) {
        return item.children;
    }
}
