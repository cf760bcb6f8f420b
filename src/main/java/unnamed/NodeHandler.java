/*
 * Contract for handlers that match, hit-test and draw nodes. By default shouldRetain keeps every
 * node.
 */
package unnamed;

public interface NodeHandler {
    boolean matches(ModifierNode node);

    boolean contains(LayoutNode node);

    boolean hitTest(PointerState state, LayoutNode layoutNode);

    void draw(LayoutNode owner, long size, PointerState state, int id, boolean wasSkipped);

    default boolean shouldRetain(ModifierNode node) {
        return true;
    }

    int getOrder();
}
