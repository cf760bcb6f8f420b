/*
 * Size modifiers (the members that ComponentWrappers calls). Sizes are in dp, fractions between 0 and 1; NaN leaves a bound open.
 */
package unnamed;

public final class SizeKt {
    public static final ComposeModifier FILL_MAX_SIZE = new LayoutElement("fillMaxSize", 1.0f);
    public static final AlignmentSpec WRAP_CONTENT_HEIGHT_CENTER = new AlignmentSpec(Orientation.Vertical, null, Alignments.CENTER_VERTICALLY);
    public static final AlignmentSpec WRAP_CONTENT_HEIGHT_TOP = new AlignmentSpec(Orientation.Vertical, null, Alignments.TOP);

    private SizeKt() {
    }

    public static ComposeModifier fillMaxWidth(ComposeModifier modifier, float fraction) {
        return modifier.then(new LayoutElement("fillMaxWidth", fraction));
    }

    public static ComposeModifier height(ComposeModifier modifier, float height) {
        return modifier.then(new LayoutElement("height", height));
    }

    public static ComposeModifier heightIn(ComposeModifier modifier, float min, float max) {
        return modifier.then(new LayoutElement("heightIn", min, max));
    }
}
