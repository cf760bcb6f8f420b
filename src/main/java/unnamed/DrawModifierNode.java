/*
 * A modifier node that draws (the toolkit's draw modifier node): draw draws the node into the
 * scope (ConfigurableDrawNode, OverscrollDrawNode). The stand-in renderer draws nothing, so no one calls
 * it yet.
 */
package unnamed;

public interface DrawModifierNode {
    void draw(ContentDrawScope scope);
}
