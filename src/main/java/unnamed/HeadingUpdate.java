/*
 * Restart block of ComponentWrappers.heading: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds one heading call's arguments and its changed bitmask, so the recompose scope can rerun
 * that same call later.
 */
public final class HeadingUpdate implements Function2 {
    public final String text;
    public final ComposeModifier modifier;
    public final PaddingValues zeroPaddingValues;
    public final int changed;

    public HeadingUpdate(String text, ComposeModifier modifier, PaddingValues zeroPaddingValues, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.zeroPaddingValues = zeroPaddingValues;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second invoke argument, changed, is not used; the stored mask is. Or-ing 1 into it
        // sets the force bit, so the replayed call runs instead of skipping.
        ComponentWrappers.heading(this.text, this.modifier, this.zeroPaddingValues, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
