/*
 * A laid-out node's coordinates (the renderer's LayoutCoordinates, a stand-in contract here): whether
 * it is still attached, its parent (null at the root), and how a matrix in its local space is
 * carried to screen space. The root carries a child's matrix, so mapToScreen is asked of the root.
 */
package unnamed;

public interface LayoutTransform {
    boolean isAttached();

    LayoutTransform getParent();

    void localToScreen(float[] values);

    void mapToScreen(LayoutTransform child, float[] values);
}
