/*
 * Answers each bounds request by asking the owning CanvasDrawer, so nothing is cached here.
 */
package unnamed;

public final class DelegatingProvider extends ShapeOutline {
    public final CanvasDrawer owner;

    public DelegatingProvider(CanvasDrawer owner) {
        this.owner = owner;
    }

    @Override
    public final ContentBounds getBoundsRect() {
        return this.owner.bounds();
    }
}
