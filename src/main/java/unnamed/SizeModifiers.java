/*
 * Size modifiers of the stand-in toolkit: each adds a SizeElement that records the size the
 * layout asks for (exact, bounded or a fraction of the space). The stand-in renderer shows leaf
 * elements as Android views in a list, so the sizes are kept for whoever measures, not applied.
 * The one-letter names are the compiled names some callers use: a is a height range, b fills the
 * width, c an exact height.
 */
package unnamed;

public class SizeModifiers {
    protected SizeModifiers() {
    }

    public static ComposeModifier fillMaxWidth(ComposeModifier modifier, float fraction) {
        return modifier.then(SizeElement.fill(fraction, Float.NaN));
    }

    public static ComposeModifier fillWidth(ComposeModifier modifier, float fraction) {
        return fillMaxWidth(modifier, fraction);
    }

    public static ComposeModifier b(ComposeModifier modifier, float fraction) {
        return fillMaxWidth(modifier, fraction);
    }

    /** Fills the width and the height by the fraction. */
    public static ComposeModifier fill(ComposeModifier modifier, float fraction) {
        return modifier.then(SizeElement.fill(fraction, fraction));
    }

    public static ComposeModifier fillFraction(ComposeModifier modifier, float fraction) {
        return fill(modifier, fraction);
    }

    public static ComposeModifier height(ComposeModifier modifier, float height) {
        return modifier.then(new SizeElement(Float.NaN, Float.NaN, height, height, Float.NaN, Float.NaN, false));
    }

    public static ComposeModifier withHeight(ComposeModifier modifier, float height) {
        return height(modifier, height);
    }

    public static ComposeModifier c(ComposeModifier modifier, float height) {
        return height(modifier, height);
    }

    /** Height between min and max (NaN: no bound). */
    public static ComposeModifier a(ComposeModifier modifier, float minHeight, float maxHeight) {
        return modifier.then(new SizeElement(Float.NaN, Float.NaN, minHeight, maxHeight, Float.NaN, Float.NaN, false));
    }

    public static ComposeModifier sizeOf(ComposeModifier modifier, float width) {
        return modifier.then(new SizeElement(width, width, Float.NaN, Float.NaN, Float.NaN, Float.NaN, false));
    }

    public static ComposeModifier size(ComposeModifier modifier, float width, float height) {
        return modifier.then(new SizeElement(width, width, height, height, Float.NaN, Float.NaN, false));
    }

    public static ComposeModifier size(ComposeModifier modifier, float size) {
        return size(modifier, size, size);
    }

    public static ComposeModifier squareSize(ComposeModifier modifier, float size) {
        return size(modifier, size, size);
    }

    /** Lets the content take its own size, whatever the incoming minimum. */
    public static ComposeModifier wrapSize(ComposeModifier modifier) {
        return modifier.then(new SizeElement(Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, true));
    }
}
