/*
 * Restart block of ColorTints.TintedContent: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TintedContentRecomposer implements Function2 {
    public final boolean highlighted;
    public final long color;
    public final ComposableLambdaImpl content;
    public final int changed;

    public TintedContentRecomposer(boolean highlighted, long color, ComposableLambdaImpl content, int changed) {
        this.highlighted = highlighted;
        this.color = color;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.TintedContent(this.highlighted, this.color, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
