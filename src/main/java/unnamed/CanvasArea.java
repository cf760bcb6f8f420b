/*
 * The area a canvas composable's draw block draws into (a DrawScope); the stand-in host records
 * what it is filled with instead of rasterising it: it has no size, lays out left to right, counts
 * one pixel per dp, and its draw context paints on a BlankCanvas.
 */
package unnamed;

public final class CanvasArea implements DrawScope {
    /** The packed colour the area was last filled with, or ColorFormat.UNSPECIFIED. */
    public long fillColor = ColorFormat.UNSPECIFIED;
    public final CanvasDrawScope drawScope = new CanvasDrawScope();

    public CanvasArea() {
        drawScope.drawParams.layoutDirection = LayoutDirection.Ltr;
        drawScope.drawParams.canvas = new BlankCanvas();
    }

    public void fill(long color) {
        fillColor = color;
    }

    @Override
    public long getSize() {
        return drawScope.drawParams.size;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return drawScope.drawParams.layoutDirection;
    }

    @Override
    public Canvas2 getDrawContext() {
        return drawScope.drawContext;
    }

    @Override
    public float getDensity() {
        return 1.0f;
    }

    @Override
    public float getFontScale() {
        return 1.0f;
    }
}
