/*
 * The restart block of WatchSyncScreens.hoursWindowEditor: recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HoursEditorUpdater implements Function2 {
    public final String title;
    public final String desc;
    public final String unit;
    public final int currentValue;
    public final boolean isValid;
    public final Function2 onSave;
    public final int flags;

    public HoursEditorUpdater(String title, String desc, String unit, int currentValue, boolean isValid, Function2 onSave, int changed) {
        this.title = title;
        this.desc = desc;
        this.unit = unit;
        this.currentValue = currentValue;
        this.isValid = isValid;
        this.onSave = onSave;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.hoursWindowEditor(title, desc, unit, currentValue, isValid, onSave, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}
