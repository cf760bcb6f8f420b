/*
 * Places a popup: from the anchor's bounds, the window size, the layout direction and the popup's
 * own size, it gives the popup's top-left corner packed as two ints, x in the high 32 bits.
 */
package unnamed;

public interface PopupPlacement {
    long calculatePosition(IntBounds anchorBounds, long windowSize, Direction layoutDirection, long popupContentSize);
}
