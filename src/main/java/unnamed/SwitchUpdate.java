/*
 * Restart block of ComponentWrappers.switchToggle: keeps the selection and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchUpdate implements Function2 {
    public final int changed;
    public final boolean selected;

    public SwitchUpdate(int changed, boolean selected) {
        this.changed = changed;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComponentWrappers.switchToggle(selected, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
