/*
 * Deferred call to one of two TimeWindows composables that stores every argument so a composer can
 * invoke it later. The state byte, fixed by the constructor used, selects either Content with a
 * String payload and a ContentStyle, or ContentWithColors with ButtonColors and a
 * ComposableLambdaImpl. payload and style are shared slots that invoke casts back to the right
 * type for the chosen branch. Each call passes the stored changedFlags, with bit 1 set, through
 * reorderBits before forwarding them.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda2 implements Function2 {
    /**
     * 0 selects Content and 1 selects ContentWithColors.
     */
    public final byte state;
    /**
     * Holds a String in state 0 and a ButtonColors in state 1.
     */
    public final Object payload;
    public final ValueProvider modifier;
    public final ComposeModifier layoutOptions;
    public final boolean enabled;
    public final float width;
    public final float height;
    public final float padding;
    /**
     * Holds a ContentStyle in state 0 and a ComposableLambdaImpl in state 1.
     */
    public final Object style;
    public final PaddingValues shape;
    public final IndicationNodeFactory colors;
    public final int changedFlags;

    public ComposeContentLambda2(ValueProvider modifier, ComposeModifier layoutOptions, boolean enabled, float width, float height,
                                 float padding, ButtonColors payload, PaddingValues shape, IndicationNodeFactory colors,
                                 ComposableLambdaImpl style, int changedFlags) {
        // The colour-based form: payload receives the ButtonColors and style receives the content
        // lambda.
        this.state = 1;
        this.modifier = modifier;
        this.layoutOptions = layoutOptions;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.payload = payload;
        this.shape = shape;
        this.colors = colors;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        // Only the stored flags are used; invoke never reads its changedBits argument.
        int int1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.state) {
            case 0:
                TimeWindows.Content((String) this.payload, this.modifier, this.layoutOptions, this.enabled,
                        this.width, this.height, this.padding, (ContentStyle) this.style, this.shape, this.colors,
                        (Composer) composer, int1);
                break;
            default:
                TimeWindows.ContentWithColors(this.modifier, this.layoutOptions, this.enabled,
                        this.width, this.height, this.padding, (ButtonColors) this.payload, this.shape, this.colors,
                        (ComposableLambdaImpl) this.style, (Composer) composer, int1);
                break;
        }
        // Always returns Unit, whichever branch ran.
        return Unit.INSTANCE;
    }



    public ComposeContentLambda2(String payload, ValueProvider modifier, ComposeModifier layoutOptions, boolean enabled, float width, float height, float padding, ContentStyle style, PaddingValues shape, IndicationNodeFactory colors, int changedFlags) {
        // The text-based form: payload receives the String and style receives the ContentStyle.
        this.state = (byte)0;
        this.payload = payload;
        this.modifier = modifier;
        this.layoutOptions = layoutOptions;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.style = style;
        this.shape = shape;
        this.colors = colors;
        this.changedFlags = changedFlags;
    }
}
