/*
 * Places a context menu relative to an anchor: the anchor's current coordinates turn offset into a
 * window position, which is then converted into the caller's transform.
 */
package unnamed;

public final class ContextMenuPosition implements ResourceProvider {
    public final ContextMenuAnchor anchorHolder;
    public final long offset;

    public ContextMenuPosition(ContextMenuAnchor anchorHolder, long offset) {
        this.anchorHolder = anchorHolder;
        this.offset = offset;
    }

    @Override
    public final long resolveTimeout(LayoutTransform transform) {
        LayoutTransform coordinates = (LayoutTransform) this.anchorHolder.anchorCoordinates.getValue();
        // A null value means the anchor has not been placed yet, so that path logs and reports an
        // error, while a detached anchor also returns 0 but reports nothing.
        if (coordinates != null) {
            if (!coordinates.isAttached()) {
                return 0L;
            }
            long windowOffset = coordinates.toWindowOffset(this.offset);
            return transform.fromWindowOffset(windowOffset);
        }
        ClickableLogger.logError("Tried to open context menu before the anchor was placed.");
        ErrorReporter.report();
        return 0L;
    }

    @Override
    public final ContentBounds createSession(LayoutTransform transform) {
        // Hands the resolved position and a floor of 0 to MapUtils.coerceAtLeast.
        return MapUtils.coerceAtLeast(resolveTimeout(transform), 0L);
    }

    @Override
    public final TextContextMenuData getState() {
        return HealthSyncUtils2.createMenuData(this.anchorHolder);
    }
}
