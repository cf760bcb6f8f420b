/*
 * The content of a text field (ColorTints.TextField), composed under its selection colours: the
 * stand-in shows it as a text field element with the label and the editor's text; a typed text
 * goes through the field's value filter as the editor's value with that text. The decoration (the
 * animated indicator and label) is drawing, which the stand-in leaves out.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2, Marker2 {
    public final TextFieldValue editorValue;
    public final Function1 valueFilter;
    public final boolean enabled;
    public final String label;

    public TextFieldContent(TextFieldValue editorValue, Function1 valueFilter, ComposeModifier modifier, boolean enabled, ChartFrame style, ImeOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, ItemProducer logger, BoxConstraints interaction, SolidColor cursor,
            State onLayout, String label, LabelState labelState, boolean inlineLabel, BrushSpec colors, float spacing, long contentPadding, float indicatorThickness, IndicatorShape shape, boolean highlighted, Integer maxLength, String value, State onValueChange, State toggle, State focus) {
        this.editorValue = editorValue;
        this.valueFilter = valueFilter;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        LeafElements.emitTextField((Composer) composer, label, editorValue.text.text, enabled,
                text -> valueFilter.invoke(TextFieldValue.withText(editorValue, (String) text)));
        return Unit.INSTANCE;
    }
}
