/*
 * The laid-out text of a text field (the toolkit's text layout result), recorded with each layout
 * for the input method. The renderer stand-in keeps no glyph geometry, so it holds the laid-out
 * text only.
 */
package unnamed;

public final class ConstraintSide {
    public final Request text;

    public ConstraintSide(Request text) {
        this.text = text;
    }
}
