/*
 * Restart block of ColorTints.TrailingIconRow: keeps the call's arguments and replays the call
 * when its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrailingIconRecomposer implements Function2 {
    public final long color;
    public final ValueProvider onClick;
    public final ComposeModifier modifier;
    public final int changed;

    public TrailingIconRecomposer(long color, ValueProvider onClick, ComposeModifier modifier, int changed) {
        this.color = color;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.TrailingIconRow(this.color, this.onClick, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
