/*
 * When called with a Composer, draws a toggle row from the captured title, subtitle, checked
 * state, enabled state and change callback; the second argument is ignored. The stored flags get
 * their low bit set and pass through HookBuilder.reorderBits before reaching
 * WatchSyncScreens.toggleRow.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabeledContentInvoker implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final boolean enabled;
    public final Function1 onChange;

    public LabeledContentInvoker(String title, String description, boolean z, boolean z2, Function1 function1, int i) {
        this.title = title;
        this.subtitle = description;
        this.checked = z;
        this.enabled = z2;
        this.onChange = function1;
        // Narrowed to a short, so only the low 16 bits of i are kept.
        this.flags = (short) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i2 = HookBuilder.reorderBits(this.flags | 1);
        WatchSyncScreens.toggleRow(this.title, this.subtitle, this.checked, this.enabled, this.onChange, composer, i2);
        return Unit.INSTANCE;
    }

    public final short flags;
}
