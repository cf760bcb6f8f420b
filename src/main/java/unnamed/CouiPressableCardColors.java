/*
 * The colours (packed) of a COUI card: its container, its secondary content and its container
 * while pressed.
 */
package unnamed;

public final class CouiPressableCardColors {
    public final long containerColor;
    public final long secondaryContentColor;
    public final long pressedColor;

    public CouiPressableCardColors(long containerColor, long secondaryContentColor, long pressedColor) {
        this.containerColor = containerColor;
        this.secondaryContentColor = secondaryContentColor;
        this.pressedColor = pressedColor;
    }
}
