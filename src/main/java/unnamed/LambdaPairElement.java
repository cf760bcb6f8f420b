/*
 * Modifier element that carries two Function1 callbacks into a LambdaNode: create builds a node
 * holding both, and update overwrites them on an existing node. equals compares the callbacks by
 * reference, so elements built with new lambda instances differ. hashCode combines them as the
 * left hash times 31 plus the right hash, using 0 for null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class LambdaPairElement extends ModifierNodeElement {
    public final Function1 leftFunction;
    public final Function1 rightFunction;

    public LambdaPairElement(Function1 leftFunction, Function1 rightFunction) {
        this.leftFunction = leftFunction;
        this.rightFunction = rightFunction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LambdaPairElement)) {
            return false;
        }
        LambdaPairElement lambdaPairElement = (LambdaPairElement) obj;
        // Reference comparison, not equals, so two distinct lambdas with the same behaviour never
        // match.
        if (this.leftFunction != lambdaPairElement.leftFunction) {
            return false;
        }
        return this.rightFunction == lambdaPairElement.rightFunction;
    }

    @Override
    public final ModifierNode create() {
        LambdaNode lambdaNode = new LambdaNode();
        lambdaNode.left = this.leftFunction;
        lambdaNode.right = this.rightFunction;
        return lambdaNode;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        LambdaNode lambdaNode = (LambdaNode) modifierNode;
        lambdaNode.left = this.leftFunction;
        lambdaNode.right = this.rightFunction;
    }

    @Override
    public final int hashCode() {
        Function1 function1 = this.leftFunction;
        int hashCode = (function1 != null ? function1.hashCode() : 0) * 31;
        Function1 function12 = this.rightFunction;
        return hashCode + (function12 != null ? function12.hashCode() : 0);
    }
}
