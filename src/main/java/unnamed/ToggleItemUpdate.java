/*
 * Restart block of ComponentWrappers.toggleItem: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each replay calls toggleItem on the composer it is handed, with the saved checked, enabled and
 * onCheckedChange values. The changed argument of invoke is left unused.
 */
public final class ToggleItemUpdate implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onCheckedChange;
    public final int changed;

    public ToggleItemUpdate(boolean checked, boolean enabled, kotlin.jvm.functions.Function1 onCheckedChange, int changed) {
        this.checked = checked;
        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The force bit (changed | 1) makes toggleItem run its body on replay instead of skipping.
        // For example, saved 0 becomes 1 before updateChangedFlags.
        ComponentWrappers.toggleItem(this.checked, this.enabled, this.onCheckedChange, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
