/*
 * A ComposeScaffold that forwards execute, with its arguments unchanged, to the OpBuffer it owns.
 */
package unnamed;

public final class RenderDelegate extends ComposeScaffold {
    public final OpBuffer delegate = new OpBuffer();

    public final void execute(Applier applier, Canvas2 canvas, DeviceCatalog deviceCatalog, ItemSource itemSource) {
        this.delegate.execute(applier, canvas, deviceCatalog, itemSource);
    }
}
