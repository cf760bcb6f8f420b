/*
 * What a LayoutHost attaches and gives back. The waiting OverlayAttachment takes and gives its
 * DrawLayer in this place. No file calls a member of it.
 */
package unnamed;

public interface LayoutOwner {
}
