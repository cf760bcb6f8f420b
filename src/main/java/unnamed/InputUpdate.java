/*
 * Restart block of ComponentWrappers.inputField: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores the arguments of one ComponentWrappers.inputField call so that the composition can run it
 * again when its scope is invalidated. Invoke replays the call with the composer it is handed.
 */
public final class InputUpdate implements Function2 {
    public final String label;
    public final ValueProvider value;
    public final ComposeModifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int changed1;

    public InputUpdate(String label, ValueProvider value, ComposeModifier modifier, boolean enabled, int changed, int changed1) {
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Bit 0 of changed is set before updateChangedFlags so the replay is forced to recompose
        // rather than skip. changed1 goes through the same update without that bit. The second
        // invoke argument is not used.
        ComponentWrappers.inputField(this.label, this.value, this.modifier, this.enabled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
