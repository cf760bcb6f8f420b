/*
 * A modifier node that draws (the toolkit's draw modifier node): M draws the node into the scope
 * (ConfigurableDrawNode, OverscrollDrawNode). The stand-in renderer draws nothing, so no one calls
 * it yet.
 */
package unnamed;

public interface b70 {
    void M(DrawScope3 scope);
}
