/*
 * Sizes that a text field's row layout (RowLayoutAction) uses for the floating label's span in the
 * outline: textSize is the floating label's text size (the same as ScaleConstants.PACKED_VALUE),
 * and padding, in dp, is kept clear on each side of the label.
 */
package unnamed;

public final class LayoutTokens {
    private LayoutTokens() {
    }

    public static final long textSize = ScaleConstants.PACKED_VALUE;
    public static final float padding = 4.0f;
}
