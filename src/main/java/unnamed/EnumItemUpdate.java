/*
 * Restart block of ComponentWrappers.enumItem: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnumItemUpdate implements Function2 {
    public final ContentHost icon;
    public final ValueProvider label;
    public final boolean enabled;
    /**
     * The changed-flags word of the first enumItem call, kept so that each replay passes the same
     * argument-state bits.
     */
    public final int changed;

    public EnumItemUpdate(ContentHost icon, ValueProvider label, boolean enabled, int changed) {
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Or-ing 1 into the stored flags sets the lowest bit so the replayed call recomposes
        // instead of skipping. updateChangedFlags then adapts the remaining bits for a call made
        // from the restart block.
        ComponentWrappers.enumItem(this.icon, this.label, this.enabled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
