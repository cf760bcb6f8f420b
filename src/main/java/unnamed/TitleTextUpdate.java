/*
 * Captures the arguments of one ComponentWrappers.titleText call so the composer can replay it
 * later with a fresh Composer; each invocation rebuilds the changed flags from the stored value.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleTextUpdate implements Function2 {

    public final MarkerItem item;
    public final String text;
    public final ComposeModifier modifier;
    public final long color;
    public final short changed;
    public final byte defaults;

    public TitleTextUpdate(MarkerItem markerItem, String text, ComposeModifier composeModifier, long color, int changed, int defaults) {
        this.item = markerItem;
        this.text = text;
        this.modifier = composeModifier;
        this.color = color;
        // Narrowed to short and byte, so bits above those widths are dropped when stored.
        this.changed = (short) changed;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on before the flags go through updateChangedFlags; the second
        // argument is only unboxed and its value is unused.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        byte defaultFlags = defaults;
        ComposeModifier composeModifier = modifier;
        ComponentWrappers.titleText(item, text, composeModifier, color, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
