/*
 * The COUI look's text field: shows its value (first) and hint and hands an edit to onValueChange.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class CouiTextField {
    private CouiTextField() {
    }

    public static void textField(String value, Function1 onValueChange, ComposeModifier modifier, Object placeholder, long textColor,
            Object leading, float height, float padding, String hint, boolean readOnly, boolean singleLine, boolean error,
            Object trailing, boolean password, Object actions, InputStyle style, Object visualTransformation, boolean enabled,
            int maxLines, int minLines, Object interaction, Object colors, Object shape, Composer composer, int changed,
            int changed1, int changed2, int defaults) {
        LeafElements.emitTextField(composer, hint, value, enabled, onValueChange);
    }
}
