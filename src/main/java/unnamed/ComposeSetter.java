/*
 * Restart block of ComponentWrappers.colorSwatch: replays the call when its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSetter implements Function2 {
    /**
     * The flags of the original colorSwatch call, kept so each replay passes the same flags again.
     */
    public final int changed;

    public ComposeSetter(int changed) {
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The replay ignores the changed argument it receives; it ORs 1 into the stored flags,
        // setting the lowest bit, then passes them through updateChangedFlags.
        ComponentWrappers.colorSwatch((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
