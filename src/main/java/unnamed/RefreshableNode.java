/*
 * Toolkit stand-in: a node that can be marked for redraw or re-layout.
 */
package unnamed;

public interface RefreshableNode {
    void invalidate();
}
