/*
 * Restart block of ComponentWrappers.coloredSurface: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentWrappers.coloredSurface with the arguments captured at the first call, so the
 * scope can recompose without its caller running again.
 */
public final class ColoredSurfaceUpdate implements Function2 {
    public final ComposeModifier modifier;
    public final ColorFormat colorA;
    public final ColorFormat colorB;
    public final ComposableLambdaImpl content;
    /**
     * The changed flags of the captured call; changed covers the first parameter slots and
     * changed1 the slots after them.
     */
    public final int changed;
    public final int changed1;

    public ColoredSurfaceUpdate(ComposeModifier modifier, ColorFormat colorA, ColorFormat colorB, ComposableLambdaImpl content, int changed, int changed1) {
        this.modifier = modifier;
        this.colorA = colorA;
        this.colorB = colorB;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Setting bit 0, the force bit, makes the replay recompose instead of skipping;
        // updateChangedFlags then adjusts both flag words from the runtime for reuse.
        ComponentWrappers.coloredSurface(this.modifier, this.colorA, this.colorB, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
