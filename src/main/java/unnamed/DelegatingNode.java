/*
 * Modifier node that hands its work on to other nodes: delegate is the first of the nodes it
 * delegates to, linked through child.
 */
package unnamed;

public class DelegatingNode extends ModifierNode {
    public ModifierNode delegate;

    /** Adds node to the delegates and attaches it when this node is attached. */
    public final void delegate(MotionSource source) {
        ModifierNode node = (ModifierNode) source;
        node.node = this.node;
        node.child = this.delegate;
        this.delegate = node;
        this.kindMask |= node.kindMask;
        if (this.attached) {
            node.attach();
        }
    }

    /** Removes node from the delegates and detaches it. */
    public final void undelegate(MotionSource source) {
        ModifierNode node = (ModifierNode) source;
        ModifierNode previous = null;
        for (ModifierNode current = this.delegate; current != null; current = current.child) {
            if (current == node) {
                if (previous == null) {
                    this.delegate = current.child;
                } else {
                    previous.child = current.child;
                }
                node.detach();
                return;
            }
            previous = current;
        }
    }

    /** Marks the node for redraw; the stand-in renderer redraws nothing. */
    public void invalidate() {
    }
}
