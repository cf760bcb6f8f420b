/*
 * The restart block of WatchSyncScreens.calendarReminderCard (state form) and lsposedPermissionCard (AuthState form): recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardRestarter implements Function2 {
    /** A WatchLinkUiState (calendar card) or an AuthState (permission card). */
    public final Object target;
    public final Object onToggleOrApply;
    public final ValueProvider second;
    public final ValueProvider third;
    public final ValueProvider fourth;
    public final int flags;

    public CardRestarter(WatchLinkUiState state, Function1 onToggle, ValueProvider onSave, ValueProvider onCancel, ValueProvider onOpen, int changed) {
        this.target = state;
        this.onToggleOrApply = onToggle;
        this.second = onSave;
        this.third = onCancel;
        this.fourth = onOpen;
        this.flags = changed;
    }

    public CardRestarter(AuthState authState, ValueProvider onApply, ValueProvider onOpenProb2, ValueProvider onOpenRemote, ValueProvider onConfirm, int changed) {
        this.target = authState;
        this.onToggleOrApply = onApply;
        this.second = onOpenProb2;
        this.third = onOpenRemote;
        this.fourth = onConfirm;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        int bits = HookBuilder.reorderBits(flags | 1);
        if (target instanceof WatchLinkUiState) {
            WatchSyncScreens.calendarReminderCard((WatchLinkUiState) target, (Function1) onToggleOrApply, second, third, fourth, (Composer) composer, bits);
        } else {
            WatchSyncScreens.lsposedPermissionCard((AuthState) target, (ValueProvider) onToggleOrApply, second, third, fourth, (Composer) composer, bits);
        }
        return Unit.INSTANCE;
    }
}
