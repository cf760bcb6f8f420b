/*
 * The draw scope over a canvas: drawParams holds the density, layout direction, canvas and size
 * that the drawing reads, and drawContext is the Canvas2 whose setFrame and getFrame accessors
 * read and write them (it holds this scope in tertiary, and in primary its transform: a
 * ClassMapStore over drawContext, through which clips reach drawContext's canvas).
 */
package unnamed;

public final class CanvasDrawScope {
    public final DrawParams drawParams = new DrawParams();
    public final Canvas2 drawContext = new Canvas2(null, null, this);

    public CanvasDrawScope() {
        drawContext.primary = new ClassMapStore(drawContext, (byte) 0);
    }
}
