/*
 * The decoration of the Material text field (TextFieldLambda hands it to TextFieldCore.compose as
 * the field's decoration box): the label, colours, sizes, counter and icon state around the inner
 * field. The stand-in shows the inner field as a text field element under the label; the
 * decoration itself (the animated indicator, label and counter) is drawing, which it leaves out.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements TripleFunction {
    public final String label;

    public TextFieldContent(String label, LabelState labelState, boolean inlineLabel, ChartFrame style, BrushSpec colors,
            float spacing, long contentPadding, float indicatorThickness, IndicatorShape shape, boolean enabled,
            boolean highlighted, Integer maxLength, String value, State onValueChange, State toggle, State focus) {
        this.label = label;
    }

    /** innerTextField is the field that TextFieldCore.compose passes to its decoration box. */
    @Override
    public Object apply(Object innerTextField, Object composer, Object changed) {
        if (innerTextField instanceof TextFieldCore.InnerField) {
            ((TextFieldCore.InnerField) innerTextField).show((Composer) composer, label);
        } else {
            ((Function2) innerTextField).invoke(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
