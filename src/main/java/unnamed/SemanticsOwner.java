/*
 * Owner of a host view's semantics tree: its root node.
 */
package unnamed;

public final class SemanticsOwner {
    public final SemanticsItem root;

    public SemanticsOwner(SemanticsItem root) {
        this.root = root;
    }

    public SemanticsItem rootNode() {
        return root;
    }
}
