/*
 * Stand-in for the toolkit's node element (Compose UI's ModifierNodeElement): a single modifier
 * element that creates its node once and updates it when an equal-typed element replaces it.
 * Elements name these two steps either create/update or createNode/updateNode; each default below
 * hands on to the other name, so an element overrides one pair and the stand-in composition calls
 * create() and update().
 */
package unnamed;


public abstract class NodeElement2 implements ComposeModifier.Element {
    public ModifierNode create() {
        return (ModifierNode) createNode();
    }

    public ElementNode createNode() {
        throw new UnsupportedOperationException(getClass().getName() + " creates no node");
    }

    public void update(ModifierNode node) {
        updateNode(node);
    }

    public void updateNode(ModifierNode node) {
        updateNode((ElementNode) node);
    }

    public void updateNode(ElementNode node) {
    }
}
