/*
 * Wraps a RoundRect as a map or set key whose equality and hash depend only on the rectangle, and
 * prepares a CanvasDrawer for non-empty bounds.
 */
package unnamed;

public final class BoundsKey extends ShapeOutline {
    public final RoundRect bounds;
    /**
     * Null when BitmapValidator.isEmptyRect reports the bounds empty; otherwise a drawer attached
     * to those bounds. It is ignored by equals and hashCode.
     */
    public final CanvasDrawer handle;

    public BoundsKey(RoundRect bounds) {
        this.bounds = bounds;
        CanvasDrawer drawer = null;
        if (!BitmapValidator.isEmptyRect(bounds)) {
            drawer = CanvasFactory.create();
            CanvasDrawer.addPath(drawer, bounds);
        }
        this.handle = drawer;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BoundsKey) {
                RoundRect otherBounds = ((BoundsKey) other).bounds;
                if (this.bounds.equals(otherBounds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.bounds.hashCode();
    }

    /**
     * Copies the four edges into a new ContentBounds on each call.
     */
    @Override
    public final ContentBounds getBoundsRect() {
        RoundRect round = this.bounds;
        return new ContentBounds(round.left, round.top, round.right, round.bottom);
    }
}
