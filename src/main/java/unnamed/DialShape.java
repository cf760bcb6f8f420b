/*
 * How the custom watch image is made from the picked photo, one of the editor's three
 * options: ORIGINAL keeps the whole image with its background and transparency, CUTOUT removes the
 * near-background colour connected to the image's edges (ImageProcessingCoroutine's cut-out), and
 * ROUND_DIAL crops it to a round dial inside a simple watch case (GaugeBitmapRenderer).
 */
package unnamed;

public enum DialShape {
    ORIGINAL,
    CUTOUT,
    ROUND_DIAL
}
