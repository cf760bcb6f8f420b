/*
 * Restart block of ColorTints.StateEffect: keeps the call's arguments and replays the call
 * when its scope recomposes. Kind 2 is the one ColorTints builds.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateEffectRecomposer implements Function2 {
    public final boolean active;
    public final ValueProvider action;
    public final int changed;
    public final byte kind;

    public StateEffectRecomposer(boolean active, ValueProvider action, int changed, byte kind) {
        this.active = active;
        this.action = action;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.StateEffect(this.active, this.action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
