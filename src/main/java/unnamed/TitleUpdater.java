/*
 * The restart block of WatchSyncScreens.sectionTitle: recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleUpdater implements Function2 {
    public final String title;
    public final int flags;

    public TitleUpdater(String title, int changed) {
        this.title = title;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.sectionTitle(title, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}
