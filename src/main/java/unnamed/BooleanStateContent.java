/*
 * The trailing part of a toggle row (WatchSyncScreens.toggleRow): the switch itself, showing
 * checked, usable when enabled, handing a change to onToggle.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateContent implements TripleFunction {
    public final boolean checked;
    public final boolean enabled;
    public final Function1 onToggle;

    public BooleanStateContent(boolean checked, boolean enabled, Function1 onToggle) {
        this.checked = checked;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComponentWrappers.toggleItem(checked, enabled, onToggle, (Composer) g, 0);
        return Unit.INSTANCE;
    }
}
