/*
 * Modifier element that holds a Function1 block. createNode wraps the block in a
 * FunctionModifierNode. updateNode swaps the block into an existing node and, when that node is
 * attached, hands it to the coordinator's event handler. equals compares the block by reference,
 * and hashCode uses the block's own hash.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class FunctionElement extends NodeElement2 {
    public final Function1 block;

    public FunctionElement(Function1 function1) {
        this.block = function1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FunctionElement)) {
            return false;
        }
        Function1 other = ((FunctionElement) o).block;
        return this.block == other;
    }

    @Override
    public final ModifierNode createNode() {
        return new FunctionModifierNode(this.block);
    }

    @Override
    public final void updateNode(ModifierNode node) {
        FunctionModifierNode functionNode = (FunctionModifierNode) node;
        Function1 function1 = this.block;
        functionNode.block = function1;
        // Only an attached node is used to reach a coordinator; a detached node just stores the
        // new block.
        if (functionNode.node.attached) {
            ResultCallback coordinator = ColorUtils.requireCoordinator(functionNode, 2);
            Event event = coordinator.eventHandler;
            if (event != null) {
                event.updateListener(function1, true);
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.block.hashCode();
    }
}
