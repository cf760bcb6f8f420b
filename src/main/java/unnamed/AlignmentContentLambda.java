/*
 * Composable callback that, when invoked with a Composer, renders through
 * ComposeUtils.card, the COUI card. It passes the three colours, the modifier, the value provider and
 * the content captured at construction.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlignmentContentLambda implements Function2 {
    public final long color1;
    public final long color2;
    public final ComposeModifier modifier;
    public final long color3;
    public final ValueProvider valueProvider;
    public final ComposableLambdaImpl content;
    public final int pointIndex;

    public AlignmentContentLambda(long color1, long color2, ComposeModifier modifier, long color3, ValueProvider valueProvider, ComposableLambdaImpl content, int pointIndex) {
        this.color1 = color1;
        this.color2 = color2;
        this.modifier = modifier;
        this.color3 = color3;
        this.valueProvider = valueProvider;
        this.content = content;
        this.pointIndex = pointIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedInt) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedInt).getClass();
        // pointIndex | 1 sets the lowest bit before reordering, so 6 becomes 7 while odd values
        // pass through unchanged.
        ComposeUtils.card(this.color1, this.color2, this.modifier, this.color3, this.valueProvider, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.pointIndex | 1));
        return Unit.INSTANCE;
    }
}
