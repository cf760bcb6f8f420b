/*
 * Composable callback that renders a checkbox through MaterialIconButtons.iconButton with the
 * captured host, value provider, modifier, colours and enabled flag.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckboxLambda implements Function2 {
    public final ContentHost contentHost;
    public final ValueProvider valueProvider;
    public final ComposeModifier modifier;
    public final CheckboxColors colors;
    public final boolean enabled;

    /**
     * The trailing int argument is accepted but never stored.
     */
    public CheckboxLambda(ContentHost contentHost, ValueProvider valueProvider, ComposeModifier composeModifier, CheckboxColors checkboxColors, boolean z, int i) {
        this.contentHost = contentHost;
        this.valueProvider = valueProvider;
        this.modifier = composeModifier;
        this.colors = checkboxColors;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedInt) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedInt).getClass();
        // The flags passed are always reorderBits(1), whatever the changed argument holds, since
        // that argument is only cast and null-checked.
        MaterialIconButtons.iconButton(this.contentHost, this.valueProvider, this.modifier, this.colors, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
