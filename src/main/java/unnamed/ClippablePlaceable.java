/*
 * A placeable whose content can be clipped to its bounds; the placement scope copies its clip flag
 * onto it before placing it.
 */
package unnamed;

public interface ClippablePlaceable {
    void setClipEnabled(boolean clipEnabled);
}
