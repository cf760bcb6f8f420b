/*
 * Restart block of ComponentWrappers.titleText: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each replay calls titleText on the composer it receives, with the saved registry, label text,
 * modifier and packed content colour. The changed argument of invoke is ignored; the stored flag
 * words are used instead.
 */
public final class TitleUpdate implements Function2 {
    public final MarkerItem registry;
    public final String labelText;
    public final ComposeModifier modifier;
    public final long contentColor;
    public final int changed;
    public final int changed1;

    public TitleUpdate(MarkerItem registry, String labelText, ComposeModifier modifier, long contentColor, int changed, int changed1) {
        this.registry = registry;
        this.labelText = labelText;
        this.modifier = modifier;
        this.contentColor = contentColor;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Only the first flag word gets the force bit (changed | 1), so saved 0b100 becomes 0b101.
        // The second word, changed1, goes through updateChangedFlags without that bit being added.
        ComponentWrappers.titleText(this.registry, this.labelText, this.modifier, this.contentColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
