/*
 * Toolkit stand-in: draws a layout node; keeps the node's layer cache, made lazily, and the owner
 * that hands out the graphics context.
 */
package unnamed;

public class LayoutNodeDrawer {
    public LayerCache layerCache;
    /** The owner the node is attached to; null while detached. */
    public Owner owner;

    /** The attached owner's side the drawer needs: its graphics context. */
    public interface Owner {
        GraphicsProvider getGraphicsContext();
    }
}
