/*
 * Holds every argument of a LabeledRow call so that Compose can rerun that call later as a
 * two-argument (Composer, changed) function.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSlotLambda
implements Function2 {
    public final String text;
    public final ComposeModifier state;
    public final ChartFrame colors;
    public final Function1 onClick;
    public final byte flags;
    public final boolean enabled;
    public final int tag;
    public final boolean visible;
    public final int changed;
    public final short mask;

    /**
     * flags and mask are narrowed to byte and short, and visible is turned from an int into a
     * boolean that invoke converts back to 1 or 0.
     */
    public ComposeSlotLambda(String text, ComposeModifier composeModifier, ChartFrame colorKey, Function1 onClick, int flags, boolean enabled, int tag, int visible, int changed, int mask) {
        this.text = text;
        this.state = composeModifier;
        this.colors = colorKey;
        this.onClick = onClick;
        this.flags = (byte) flags;
        this.enabled = enabled;
        this.tag = tag;
        this.visible = visible != 0;
        this.changed = changed;
        this.mask = (short) mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed value supplied by the runtime is unboxed but not used; the stored changed
        // field is used instead.
        Integer n = (Integer) changedArg;
        n.intValue();
        // Sets the lowest bit of the stored changed value before passing it through
        // HookBuilder.reorderBits, and passes the stored mask through as it is.
        TimeWindows.LabeledRow(this.text, this.state, this.colors, this.onClick, this.flags, this.enabled, this.tag, this.visible ? 1 : 0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.mask);
        return Unit.INSTANCE;
    }
}
