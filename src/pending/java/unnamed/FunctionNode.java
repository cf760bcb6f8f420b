/*
 * A node element that wraps a Function1, creates a g70 carrying it in f, and copies it onto an
 * existing g70 in g. Equality is identity of block, so two instances wrapping different but
 * identical-looking lambdas are unequal, and hashCode agrees because equal blocks are the same
 * object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class FunctionNode extends fa1 {
    public final Function1 block;

    public FunctionNode(Function1 block) { this.block = block; }

    @Override
    public final boolean equals(Object paramObject) { if (this == paramObject) return true;
        if (!(paramObject instanceof FunctionNode)) return false;
        Function1 otherBlock = ((FunctionNode)paramObject).block;
        return this.block == otherBlock; }

    @Override
    public final z91 f() {
        g70 node = new g70();
        node.t = this.block;
        return node;
    }

    @Override
    public final void g(z91 node) {
        ((g70)node).t = this.block;
    }

    @Override
    public final int hashCode() {
        return this.block.hashCode();
    }
}
