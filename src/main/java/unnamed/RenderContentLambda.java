/*
 * Restart block of an empty box (ComposeHelpers.renderContent): recomposes it with the same
 * modifier and the caller's bits, marked as forced.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderContentLambda implements Function2<Object, Object, Unit> {
    public final ComposeModifier modifier;
    public final int changed;
    public final byte kind;

    public RenderContentLambda(ComposeModifier modifier, int changed, byte kind) {
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object composer, Object force) {
        ComposeHelpers.renderContent(modifier, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
