/*
 * The COUI look's icon button and the Material look's text field. The icon button calls its action
 * when clicked; the text field shows its value (first) and hint and hands an edit to onValueChange.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class WidgetKit {
    private WidgetKit() {
    }

    public static void iconButton(ValueProvider onClick, Object modifier, boolean selected, boolean loading, long tint, float size,
            float iconSize, float padding, Object icon, Composer composer, int changed) {
        LeafElements.emitImage(composer, null, null, LeafCalls.click(onClick));
    }

    public static void textField(String value, Function1 onValueChange, ComposeModifier modifier, long textColor, Object placeholder,
            float height, String hint, boolean readOnly, Object trailing, InputStyle style, Object actions, boolean enabled,
            int maxLines, int minLines, Object visualTransformation, Object interaction, Object colors, Composer composer,
            int changed, int changed1) {
        LeafElements.emitTextField(composer, hint, value, enabled, onValueChange);
    }
}
