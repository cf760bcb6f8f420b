/*
 * Modifier element that carries one Function1 into a FunctionDelegateNode. It sets the function as
 * the callback when it creates the node and assigns it again on update.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class ValueHolderKey extends NodeElement2 {
    public final Function1 function;

    public ValueHolderKey(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValueHolderKey) {
            // Equal only when both wrap the very same function instance, so two separately created
            // but identical lambdas are unequal.
            return this.function == ((ValueHolderKey) other).function;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final ModifierNode createNode() {
        FunctionDelegateNode functionDelegateNode = new FunctionDelegateNode();
        functionDelegateNode.callback = this.function;
        return functionDelegateNode;
    }

    @Override
    public final void updateNode(ModifierNode modifierNode) {
        ((FunctionDelegateNode) modifierNode).callback = this.function;
    }
}
