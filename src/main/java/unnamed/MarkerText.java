/*
 * The COUI look's text: shows the text as a text element of the composition host. Colour, sizes,
 * weight and the other style values are the toolkit's drawing and are not shown by the host.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class MarkerText {
    private MarkerText() {
    }

    public static void text(String text, ComposeModifier modifier, long color, long fontSize, ColorRole fontWeight, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object onTextLayout,
            ChartFrame style, Composer composer, int changed, int changed1, int defaults) {
        LeafElements.emitText(composer, text);
    }
}
