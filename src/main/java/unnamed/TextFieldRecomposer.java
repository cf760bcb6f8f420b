/*
 * Restart block of ColorTints.TextField: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldRecomposer implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final ComposeModifier modifier;
    public final IndicatorShape indicatorShape;
    public final long contentPadding;
    public final BrushSpec colors;
    public final float spacing;
    public final float indicatorThickness;
    public final String label;
    public final boolean inlineLabel;
    public final boolean enabled;
    public final boolean highlighted;
    public final Integer maxLength;
    public final boolean initialToggle;
    public final ChartFrame textStyle;
    public final ImeOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final ItemProducer errorLogger;
    public final Function1 onTextLayout;
    public final SolidColor cursorPalette;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaults;

    public TextFieldRecomposer(String value, Function1 onValueChange, ComposeModifier modifier, IndicatorShape indicatorShape, long contentPadding, BrushSpec colors, float spacing, float indicatorThickness, String label, boolean inlineLabel, boolean enabled, boolean highlighted, Integer maxLength, boolean initialToggle, ChartFrame textStyle, ImeOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, ItemProducer errorLogger, Function1 onTextLayout, SolidColor cursorPalette, int changed, int changed1, int changed2, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.indicatorShape = indicatorShape;
        this.contentPadding = contentPadding;
        this.colors = colors;
        this.spacing = spacing;
        this.indicatorThickness = indicatorThickness;
        this.label = label;
        this.inlineLabel = inlineLabel;
        this.enabled = enabled;
        this.highlighted = highlighted;
        this.maxLength = maxLength;
        this.initialToggle = initialToggle;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.errorLogger = errorLogger;
        this.onTextLayout = onTextLayout;
        this.cursorPalette = cursorPalette;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.TextField(this.value, this.onValueChange, this.modifier, this.indicatorShape, this.contentPadding, this.colors, this.spacing, this.indicatorThickness, this.label, this.inlineLabel, this.enabled, this.highlighted, this.maxLength, this.initialToggle, this.textStyle, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines, this.minLines, this.errorLogger, this.onTextLayout, this.cursorPalette, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.defaults);
        return Unit.INSTANCE;
    }
}
