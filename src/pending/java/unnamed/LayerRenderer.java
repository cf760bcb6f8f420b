/*
 * Renderer that moves a glyph argument to its index within a source argument, wrapping the canvas
 * move in a begin and end update.
 */
package unnamed;

public final class LayerRenderer extends Dimensions {
    /**
     * Shared instance built with level 0, loop 2 and total 1.
     */
    public static final LayerRenderer DEFAULT = new LayerRenderer(0, 2, 1);

    @Override
    public final void apply(Args context, Applier paint, Canvas2 canvas, DeviceCatalog metrics, ItemSource computed) {
        CalibratedSchema gylph = (CalibratedSchema) context.argAt(1);
        LeafSource bb = (LeafSource) context.argAt(0);
        canvas.beginUpdate();
        canvas.moveTo(gylph, gylph.indexIn(bb));
        canvas.endUpdate();
    }

    public LayerRenderer(int level, int loop, int total) {
        super(level, loop, total);
    }
}
