/*
 * The outline a Shape gives for a size (the toolkit's Outline): a plain rectangle (RectOutline), a
 * rounded rectangle (BoundsKey) or any path (DelegatingProvider). Each reports the rectangle that
 * bounds it.
 */
package unnamed;

public abstract class ShapeOutline {
    public abstract ContentBounds getBoundsRect();
}
