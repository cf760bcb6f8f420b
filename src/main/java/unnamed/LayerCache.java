/*
 * Toolkit stand-in: a layout node's cache of drawing layers, bound to one graphics context at a
 * time. release() drops the layers made under the previous context; the stand-in keeps none.
 */
package unnamed;

public final class LayerCache {
    /** The context the cache is bound to; null until bound. */
    public GraphicsProvider graphics;

    /** Drops the layers made under the current context (the stand-in holds none) and unbinds it. */
    public void release() {
        graphics = null;
    }
}
