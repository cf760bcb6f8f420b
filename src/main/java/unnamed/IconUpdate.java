/*
 * Restart block of ComponentWrappers.iconButton: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconUpdate implements Function2 {
    public final ValueProvider child;
    public final int changed;

    public IconUpdate(ValueProvider child, int changed) {
        this.child = child;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComponentWrappers.iconButton(this.child, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
