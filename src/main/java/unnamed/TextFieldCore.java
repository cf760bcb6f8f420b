/*
 * The toolkit's basic text field (TextFieldLambda composes the Material field through it): it
 * composes its decoration box around the inner field. The stand-in's inner field is the host's
 * text field element: it shows the value's text, and an edit on it hands the value with the new
 * text to onValueChange. Style, keyboard options and actions, line limits, the visual
 * transformation, layout callback, interaction source and cursor brush are drawing and input
 * handling the stand-in leaves out.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldCore {
    private TextFieldCore() {
    }

    public static void compose(TextFieldValue value, Function1 onValueChange, ComposeModifier modifier, boolean enabled,
            ChartFrame style, ImeOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
            int minLines, ItemProducer visualTransformation, Function1 onTextLayout, BoxConstraints interactionSource,
            SolidColor cursorBrush, ComposableLambdaImpl decorationBox, Composer composer, int changed) {
        decorationBox.invoke(new InnerField(value, onValueChange, enabled), composer, 0);
    }

    /** The inner field a decoration box places: shown under the label the decoration gives it. */
    public static final class InnerField implements Function2 {
        final TextFieldValue value;
        final Function1 onValueChange;
        final boolean enabled;

        InnerField(TextFieldValue value, Function1 onValueChange, boolean enabled) {
            this.value = value;
            this.onValueChange = onValueChange;
            this.enabled = enabled;
        }

        public void show(Composer composer, CharSequence label) {
            LeafElements.emitTextField(composer, label, value.text.text, enabled,
                    text -> onValueChange.invoke(TextFieldValue.withText(value, (String) text)));
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            show((Composer) composer, null);
            return Unit.INSTANCE;
        }
    }
}
