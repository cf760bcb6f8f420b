/*
 * Composable lambda that captures every argument for TextFieldCore.compose and replays them when
 * invoked with a composer. Flags from updateChangedFlags(1) replace the incoming change
 * value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldCoreUpdate implements Function2 {
    public final TextFieldValue content;
    public final Function1 onClick;
    public final ComposeModifier modifier;
    public final boolean enabled;
    public final ChartFrame interactionSource;
    public final ImeOptions colors;
    public final KeyboardActions shape;
    public final boolean selected;
    public final int elevation;
    public final boolean expanded;
    public final ItemProducer label;
    public final Function1 onValueChange;
    public final BoxConstraints ripple;
    public final SolidColor scope;
    public final ComposableLambdaImpl contentPadding;

    public TextFieldCoreUpdate(TextFieldValue textValue, Function1 function1, ComposeModifier modifier, boolean z, ChartFrame chartFrame, ImeOptions inputOptions, KeyboardActions inputActions, boolean z2, int i, int i2, ItemProducer textTransform, Function1 function12, BoxConstraints constraints, SolidColor imeEnabled, ComposableLambdaImpl contentLambda, int i3) {
        this.content = textValue;
        this.onClick = function1;
        this.modifier = modifier;
        this.enabled = z;
        this.interactionSource = chartFrame;
        this.colors = inputOptions;
        this.shape = inputActions;
        this.selected = z2;
        this.elevation = i;
        // Stored as a boolean, where any nonzero value is true, and turned back into 1 or 0 when
        // invoked.
        this.expanded = i2 != 0;
        this.label = textTransform;
        this.onValueChange = function12;
        this.ripple = constraints;
        this.scope = imeEnabled;
        this.contentPadding = contentLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments are passed back in constructor order, so the captured fields line up with
        // Button's parameters by position, not by name.
        TextFieldCore.compose(this.content, this.onClick, this.modifier, this.enabled, this.interactionSource, this.colors, this.shape, this.selected, this.elevation, this.expanded ? 1 : 0, this.label, this.onValueChange, this.ripple, this.scope, this.contentPadding, composer, i);
        return Unit.INSTANCE;
    }
}
