/*
 * Restart lambda that runs CouiIconButtons.iconButton again with the captured arguments each time it
 * is invoked.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CouiIconButtonUpdate implements Function2 {
    public final ContentHost content;

    public final ValueProvider modifier;

    public final ComposeModifier colors;

    public final CouiCheckboxColors options;

    public final boolean enabled;

    public final IndicationSource interactions;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags passed on come from reorderBits(1), not from the incoming changed value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CouiIconButtons.iconButton(content, modifier, colors, options, enabled, interactions, composer, flags);
        return Unit.INSTANCE;
    }

    /**
     * The trailing int is not stored.
     */
    public CouiIconButtonUpdate(ContentHost content, ValueProvider modifier, ComposeModifier colors, CouiCheckboxColors options, boolean enabled, IndicationSource interactions, int i) {
        this.content = content;
        this.modifier = modifier;
        this.colors = colors;
        this.options = options;
        this.enabled = enabled;
        this.interactions = interactions;
    }
}
