/*
 * The area a canvas composable's draw block draws into; the stand-in host records what it is
 * filled with instead of rasterising it.
 */
package unnamed;

public final class CanvasArea {
    /** The packed colour the area was last filled with, or ColorFormat.UNSPECIFIED. */
    public long fillColor = ColorFormat.UNSPECIFIED;

    public void fill(long color) {
        fillColor = color;
    }
}
