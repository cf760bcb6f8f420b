/*
 * Holds every argument of an AnimatedIndicator call so that Compose can rerun that call later as a
 * two-argument (Composer, changed) function. invoke ignores the changed value supplied at runtime.
 * It passes a fixed first flag word and the stored changedFlags, each run through
 * HookBuilder.reorderBits.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeFieldLambda
implements Function2 {
    public final String value;
    public final LabelState visualTransform;
    public final boolean singleLine;
    public final float minHeight;
    public final BrushSpec keyboardOptions;
    public final float maxHeight;
    public final long textColor;
    public final float lineHeight;
    public final IndicatorShape textStyle;
    public final boolean readOnly;
    public final boolean enabledFlag;
    public final String placeholder;
    public final boolean focused;
    public final boolean hasCursor;
    public final ValueProvider shape;
    public final Boolean background;
    public final ValueProvider border;
    public final boolean showClear;
    public final Function2 content;
    public final int changedFlags;

    /**
     * Copies each argument into the field of the same name; changed is not stored.
     */
    public ComposeFieldLambda(String value, LabelState visualTransform, boolean singleLine, float minHeight, BrushSpec keyboardOptions, float maxHeight, long textColor, float lineHeight, IndicatorShape textStyle, boolean readOnly, boolean enabledFlag, String placeholder, boolean focused, boolean hasCursor, ValueProvider shape, Boolean background, ValueProvider border, boolean showClear, Function2 content, int changed, int changedFlags) {
        this.value = value;
        this.visualTransform = visualTransform;
        this.singleLine = singleLine;
        this.minHeight = minHeight;
        this.keyboardOptions = keyboardOptions;
        this.maxHeight = maxHeight;
        this.textColor = textColor;
        this.lineHeight = lineHeight;
        this.textStyle = textStyle;
        this.readOnly = readOnly;
        this.enabledFlag = enabledFlag;
        this.placeholder = placeholder;
        this.focused = focused;
        this.hasCursor = hasCursor;
        this.shape = shape;
        this.background = background;
        this.border = border;
        this.showClear = showClear;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first flag word is always built from the constant 1, whatever the caller passes.
        int n = 1;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        // The runtime's changed value is unboxed but its value is not used.
        changedValue.intValue();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(n);
        int n4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // Passes the stored fields in declaration order, then the composer and the two reordered
        // flag words.
        ColorTints.AnimatedIndicator(this.value, this.visualTransform, this.singleLine, this.minHeight, this.keyboardOptions, this.maxHeight, this.textColor, this.lineHeight, this.textStyle, this.readOnly, this.enabledFlag, this.placeholder, this.focused, this.hasCursor, this.shape, this.background, this.border, this.showClear, this.content, composer, n3, n4);
        return Unit.INSTANCE;
    }
}
