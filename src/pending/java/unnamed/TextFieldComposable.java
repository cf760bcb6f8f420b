/*
 * Captures every argument of a text field call so it can be replayed later with a Composer. The
 * captured values go unchanged to ComposeHelpersKt.ComposeTextField, except for singleLine and the
 * two flag words.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final int changedFlags;
    public final ColorKey colors;
    public final int defaultFlags;
    public final boolean enabled;
    public final float fontSize;
    public final InteractionSource interactionSource;
    public final KeyboardActions keyboardActions;
    public final KeyboardOptions keyboardOptions;
    public final int maxLines;
    public final Function1 onTextLayout;
    public final Function1 onValueChange;
    public final boolean readOnly;
    public final ErrorLogger shape;
    public final boolean singleLine;
    public final ScrollState softWrapEnabled;
    public final String text;
    public final long textColor;
    public final String textMeasurer;
    public final ComposeModifier textStyle;

    public TextFieldComposable(String text, Function1 onValueChange, ComposeModifier textStyle, long textColor, KeyboardOptions keyboardOptions, float fontSize, String textMeasurer, boolean enabled, ColorKey colors, InteractionSource interactionSource, KeyboardActions keyboardActions, boolean readOnly, int maxLines, int singleLine, ErrorLogger shape, Function1 onTextLayout, ScrollState softWrapEnabled, int changedFlags, int defaultFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.keyboardOptions = keyboardOptions;
        this.fontSize = fontSize;
        this.textMeasurer = textMeasurer;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.keyboardActions = keyboardActions;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        // The int is stored as a boolean, so any non-zero value becomes true; invoke turns it back
        // into 1 or 0, so the original number is lost.
        this.singleLine = singleLine != 0;
        this.shape = shape;
        this.onTextLayout = onTextLayout;
        this.softWrapEnabled = softWrapEnabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object m, Object changed) {
        ((Integer) changed).getClass();
        // The lowest bit is set on changedFlags before reorderBits is applied, while defaultFlags
        // goes through reorderBits as is.
        ComposeHelpersKt.ComposeTextField(text, onValueChange, textStyle, textColor, keyboardOptions, fontSize, textMeasurer, enabled, colors, interactionSource, keyboardActions, readOnly, maxLines, singleLine ? 1 : 0, shape, onTextLayout, softWrapEnabled, ((Composer) m), RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(defaultFlags));
        // The result is always Unit, so callers learn nothing from the return value.
        return Unit.INSTANCE;
    }
}
