/*
 * The restart block of WatchSyncScreens.dailyReminderCard (kind 9) and healthStatusCard (kind 10): recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScopeRestorer implements Function2 {
    public final WatchLinkUiState state;
    /** Kind 9: the toggle callback; kind 10: the issue list. */
    public final Object first;
    /** Kind 9: the change callback (Function2); kind 10: the click callback (ValueProvider). */
    public final Object second;
    public final int flags;
    public final byte kind;

    public ScopeRestorer(WatchLinkUiState state, Object first, Object second, int changed, byte kind) {
        this.state = state;
        this.first = first;
        this.second = second;
        this.flags = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        int bits = HookBuilder.reorderBits(flags | 1);
        if (kind == 9) {
            WatchSyncScreens.dailyReminderCard(state, (Function1) first, (Function2) second, (Composer) composer, bits);
        } else {
            WatchSyncScreens.healthStatusCard(state, (List) first, (ValueProvider) second, (Composer) composer, bits);
        }
        return Unit.INSTANCE;
    }
}
