/*
 * The COUI look's number field: shows its value (first) and hint and hands an edit to onValueChange.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class CouiNumberField {
    private CouiNumberField() {
    }

    public static void numberField(String value, Function1 onValueChange, ComposeModifier modifier, Object placeholder, String hint,
            boolean readOnly, Object trailing, float height, NumberInputColors colors, Object leading, Object actions, InputStyle style,
            Object interaction, boolean enabled, int maxLines, Object shape, Composer composer, int changed, int changed1) {
        LeafElements.emitTextField(composer, hint, value, enabled, onValueChange);
    }
}
