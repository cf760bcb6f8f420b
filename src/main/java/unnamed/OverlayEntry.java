/*
 * One row of a range overlay that a tap expands or collapses (ViewClickHandler's last kind flips
 * expanded, then asks its overlay manager to redraw the row).
 */
package unnamed;

public final class OverlayEntry {
    public boolean expanded;
}
