/*
 * Captures every argument of one GpsWidgets.InputField call so the composition runtime can replay
 * it during recomposition through Function2.invoke.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** 重组时以保存的参数再次调用输入框可组合函数。 */
public final class ComposableFieldCall implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final ComposeModifier modifier;
    public final String label;
    public final String placeholder;
    public final boolean isError;
    public final String supportingText;
    public final float innerPadding;
    public final IconSet iconSet;
    public final FieldColors colors;
    public final ChartFrame frame;
    public final FieldOptions options;
    public final FieldActions actions;
    public final boolean singleLine;
    /**
     * Stored as a byte; the constructor narrows the int, so only its low 8 bits are kept.
     */
    public final byte variant;
    public final KeyDispatchHelper keyDispatch;
    /**
     * These are the change flags from the original call. changed is replayed with bit 0 set, and
     * both words pass through WatchLinkUtils2.reorderBits.
     */
    public final int changed;
    public final int changedMask;

    /**
     * variant arrives as an int. Nothing is validated, so null references reach InputField
     * unchanged.
     */
    public ComposableFieldCall(String value, Function1 onValueChange, ComposeModifier modifier, String label, String placeholder, boolean isError, String supportingText, float innerPadding, IconSet iconSet, FieldColors colors, ChartFrame frame,
                               FieldOptions options, FieldActions actions, boolean singleLine, int variant, KeyDispatchHelper keyDispatch, int changed, int changedMask) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.label = label;
        this.placeholder = placeholder;
        this.isError = isError;
        this.supportingText = supportingText;
        this.innerPadding = innerPadding;
        this.iconSet = iconSet;
        this.colors = colors;
        this.frame = frame;
        this.options = options;
        this.actions = actions;
        this.singleLine = singleLine;
        this.variant = (byte) variant;
        this.keyDispatch = keyDispatch;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only null-checked through getClass and never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The argument order must match InputField exactly: value and callback, then modifier, the
        // texts, the error flag, padding, styling objects, singleLine, variant and key dispatch,
        // then the composer and the two flag words.
        GpsWidgets.InputField(this.value, this.onValueChange, this.modifier, this.label, this.placeholder, this.isError, this.supportingText, this.innerPadding, this.iconSet, this.colors, this.frame, this.options, this.actions, this.singleLine, this.variant, this.keyDispatch, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedMask));
        return Unit.INSTANCE;
    }
}
