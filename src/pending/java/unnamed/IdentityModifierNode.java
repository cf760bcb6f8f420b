/*
 * Applies itself by finding the LeafSource passed as the first object argument in the canvas and
 * moving the canvas to that index. DEFAULT is one shared instance.
 */
package unnamed;

public final class IdentityModifierNode extends Dimensions {
    @Override
    public final void apply(Args args, Applier applier, Canvas2 canvas, DeviceCatalog deviceCatalog, ItemSource itemSource) {
        LeafSource source = (LeafSource)args.get(0);
        canvas.moveTo(canvas.indexOf(source));
    }

    public static final IdentityModifierNode DEFAULT = new IdentityModifierNode(0, 1, 1);

    public IdentityModifierNode(int ints, int objects, int count) {
        super(ints, objects, count);
    }
}
