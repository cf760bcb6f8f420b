/*
 * The restart block of WatchSyncScreens.actionRow: recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionRowUpdater implements Function2 {
    public final String title;
    public final String subtitle;
    public final ValueProvider onClick;
    public final int flags;

    public ActionRowUpdater(String title, String subtitle, ValueProvider onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.actionRow(title, subtitle, onClick, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}
