/*
 * A node that handles gestures for its target.
 */
package unnamed;

public class GestureNode {
    public Object target;
}
