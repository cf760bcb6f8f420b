/*
 * The focus owner of the stand-in toolkit: it records the last move asked for (directions as the
 * toolkit numbers them, 1 next and 2 previous).
 */
package unnamed;

public class FocusController implements FocusManager {
    public int lastDirection;

    public boolean moveFocus(int direction, boolean wrap) {
        lastDirection = direction;
        return true;
    }
}
