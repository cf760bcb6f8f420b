/*
 * Toolkit stand-in: a node that reaches its layout coordinates through its coordinator.
 */
package unnamed;

public class CoordinatorNode extends ModifierNode {
    /** The node's coordinator, or null while it is detached. */
    public static Object resolve(CoordinatorNode node) {
        return node.coordinator;
    }
}
