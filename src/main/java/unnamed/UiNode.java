/*
 * A node of the layout tree as depth-sorted sets see it: whether it is attached, and how deep it
 * sits (the root is 0).
 */
package unnamed;

public interface UiNode {
    boolean isAttached();

    int getDepth();
}
