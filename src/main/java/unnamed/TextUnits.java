/*
 * Text-unit sizes of the toolkit code. baseSize is the distance, in sp, that a text field's
 * content moves per unit of its shake value (the field's hover animation, played by
 * SwitchFadeAnimation through SpecConfigurator kind 16): SwitchFunction1 kind 1 turns it into
 * pixels and multiplies it by the value for the content's x offset.
 */
package unnamed;

public final class TextUnits {
    private TextUnits() {
    }

    public static final long baseSize = ComposeHelpersKt.toSp(8);
}
