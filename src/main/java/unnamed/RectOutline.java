/*
 * A rectangular outline (the toolkit's Outline.Rectangle): its bounds are the rectangle itself.
 */
package unnamed;

public final class RectOutline extends ShapeOutline {
    public final ContentBounds bounds;

    public RectOutline(ContentBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public ContentBounds getBoundsRect() {
        return bounds;
    }
}
