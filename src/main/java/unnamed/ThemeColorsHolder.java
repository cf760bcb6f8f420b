/*
 * The COUI colour scheme as the card and status code reads it: the container and pressed colours
 * as states (holding a ColorFormat), and the content, primary and secondary colours (packed). The
 * scheme itself is ReduceMotionState, under DefaultTheme.
 */
package unnamed;

public abstract class ThemeColorsHolder {
    public final ParcelableMutableState containerColorState;
    public final ParcelableMutableState pressedColorState;

    protected ThemeColorsHolder(ParcelableMutableState containerColorState, ParcelableMutableState pressedColorState) {
        this.containerColorState = containerColorState;
        this.pressedColorState = pressedColorState;
    }

    public abstract long contentColor();

    public abstract long primaryColor();

    public abstract long secondaryColor();
}
