/*
 * Captures the arguments of a ComposeFieldLabel call so it can be run later as a two-argument
 * function receiving a composer. invoke casts the first argument to Composer and passes the stored
 * changed bits, with the low bit set, through HookBuilder.reorderBits.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallback implements Function2 {

    public final String text;

    public final ColorSpec colors;

    public final BorderSpec border;

    public final float elevation;

    public final long startTime;

    public final boolean enabled;

    public final Function2 content;

    public final int changed;

    public ComposableCallback(String str, ColorSpec colors, BorderSpec border, float f, long j,
            boolean z, Function2 content, int i) {
        this.text = str;
        this.colors = colors;
        this.border = border;
        this.elevation = f;
        this.startTime = j;
        this.enabled = z;
        this.content = content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forces the low bit of the stored changed flags before they are reordered.
        int reorderBits = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeHelpersKt.ComposeFieldLabel(
            this.text, this.colors, this.border, this.elevation, this.startTime,
            this.enabled, this.content, composer, reorderBits);
        return Unit.INSTANCE;
    }
};
