/*
 * Stand-in for the toolkit's modifier node (Compose UI's Modifier.Node): the live object that a
 * node element creates and updates. The stand-in composition attaches it when the element comes
 * into a layout and detaches it when the element leaves; nodes are linked through parent/child
 * along the chain, and node points at the head of the chain the node belongs to (itself by
 * default).
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class ModifierNode extends ElementNode {
    /** Head of the chain this node belongs to; a node that is not delegated is its own head. */
    public ModifierNode node = this;
    /** Neighbours in the chain, outermost first. */
    public ModifierNode parent;
    public ModifierNode child;
    /** Kinds of node this is (bit 0x100: told its global position), and of it and all below it. */
    public int kindMask;
    public int aggregateMask;
    /** Layout node whose chain holds this node, set while attached. */
    public LayoutNode layoutNode;
    /** Layer the node measures and draws in, set while attached. */
    public NodeCoordinator coordinator;
    /** True between attach() and detach(). */
    public boolean attached;
    /** Scope of the coroutines the node launches; made on first use and cancelled on detach. */
    public CoroutineScope coroutineScope;

    public final CoroutineScope getCoroutineScope() {
        CoroutineScope scope = this.coroutineScope;
        if (scope == null) {
            scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
            this.coroutineScope = scope;
        }
        return scope;
    }

    /** Brings the node into a layout and runs onAttach(). */
    public final void attach() {
        if (!this.attached) {
            this.attached = true;
            onAttach();
        }
    }

    /** Takes the node out of its layout: onReset() and onDetach() run, its coroutines end. */
    public final void detach() {
        if (this.attached) {
            onReset();
            onDetach();
            this.attached = false;
            CoroutineScope scope = this.coroutineScope;
            if (scope != null) {
                CoroutineScopeKt.cancel(scope, null);
                this.coroutineScope = null;
            }
        }
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onReset() {
    }
}
