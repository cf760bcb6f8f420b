/*
 * A switch's click: hands the opposite of the shown state to the switch's callback. Kind 0 is a
 * toggleable node's click (ToggleNode), kind 1 a toggle row's (WatchSyncScreens.toggleRow); both
 * do the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvertedToggleAction implements ValueProvider {
    public final Function1 onToggle;
    public final boolean checked;
    public final byte kind;

    public InvertedToggleAction(Function1 onToggle, boolean checked, byte kind) {
        this.onToggle = onToggle;
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public Object value() {
        onToggle.invoke(!checked);
        return Unit.INSTANCE;
    }
}
