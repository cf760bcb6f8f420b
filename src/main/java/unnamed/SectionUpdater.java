/*
 * The restart block of WatchSyncScreens.animatedSection: recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionUpdater implements Function2 {
    public final boolean visible;
    public final ComposableLambdaImpl content;
    public final int flags;

    public SectionUpdater(boolean visible, ComposableLambdaImpl content, int changed) {
        this.visible = visible;
        this.content = content;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.animatedSection(visible, content, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}
