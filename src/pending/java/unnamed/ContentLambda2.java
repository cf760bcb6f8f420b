/*
 * Two-argument composable callback that runs one of two renderers, chosen by the variant fixed in
 * whichever constructor built it. Both paths cast the first argument to a Composer, pass the
 * stored value and modifier, and return Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    /**
     * 1 when built from a ValueProvider, 0 when built from a TimeSource; target holds that object.
     */
    public final byte variant;
    public final long value;
    public final Object target;
    public final ComposeModifier modifier;

    public ContentLambda2(long value, ValueProvider valueProvider, ComposeModifier composeModifier, int changed) {
        this.variant = 1;
        this.value = value;
        this.target = valueProvider;
        this.modifier = composeModifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                TimeSource timeSource = (TimeSource) this.target;
                // The second argument is cast to Integer, and the getClass call makes a wrong or
                // null argument fail before rendering; only the fixed bits from reorderBits are
                // passed on.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int reorderBits = HookBuilder.reorderBits(1);
                ContentRenderer.render(timeSource, this.modifier, this.value, composer, reorderBits);
                return Unit.INSTANCE;
            }
            default: {
                ValueProvider valueProvider = (ValueProvider) this.target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int reorderBits2 = HookBuilder.reorderBits(385);
                ColorTints.TrailingIconRow(this.value, valueProvider, this.modifier, composer2, reorderBits2);
                return Unit.INSTANCE;
            }
        }
    }

    public ContentLambda2(TimeSource timeSource, ComposeModifier composeModifier, long value, int changed) {
        this.variant = 0;
        this.target = timeSource;
        this.modifier = composeModifier;
        this.value = value;
    }
}
