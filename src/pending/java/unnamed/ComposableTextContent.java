/*
 * Captures every argument of a TextContent call and replays it each time Compose invokes this
 * lambda with a composer and an integer, returning Unit. The fields are named for what they hold,
 * not for their position, so the constructor's parameter order is the only link to TextContent's
 * own argument order. invoke passes the fields back in exactly that order, then appends the
 * composer and a flags value. A new TextContent parameter therefore needs a new field, a
 * constructor parameter and a matching slot in invoke, all kept in the same sequence.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableTextContent implements Function2 {
    public final long background;
    public final long captionColor;
    public final float elevation;
    public final float endPadding;
    public final long fontSize;
    public final long tint;
    public final boolean enabled;
    public final float bottomPadding;
    public final String caption;
    public final long color;
    public final float startPadding;
    public final ContentLambda modifier;
    public final ContentLambda primaryBrush;
    public final ContentLambda secondaryBrush;
    public final ItemState shape;
    public final boolean selected;
    public final ComposeModifier style;
    public final String subtitle;
    public final long subtitleColor;
    public final String title;
    public final float topPadding;
    public final boolean visible;

    /**
     * Each parameter goes to one field, and invoke passes them back in this same order; any
     * parameter moved here must be moved there as well.
     */
    public ComposableTextContent(String str, ComposeModifier composeModifier, long j, long j2, String str2, long j3, String str3, long j4, long j5, ContentLambda contentLambda, ContentLambda contentLambda2, ItemState itemState, boolean z, boolean z2, boolean z3, float f, float f2, float f3, float f4, long j6, float f5, ContentLambda contentLambda3, int i) {
        this.title = str;
        this.style = composeModifier;
        this.fontSize = j;
        this.color = j2;
        this.subtitle = str2;
        this.subtitleColor = j3;
        this.caption = str3;
        this.captionColor = j4;
        this.background = j5;
        this.primaryBrush = contentLambda;
        this.secondaryBrush = contentLambda2;
        this.shape = itemState;
        this.enabled = z;
        this.selected = z2;
        this.visible = z3;
        this.startPadding = f;
        this.endPadding = f2;
        this.topPadding = f3;
        this.bottomPadding = f4;
        this.tint = j6;
        this.elevation = f5;
        this.modifier = contentLambda3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming integer is not forwarded; reorderBits(1) supplies the flags argument
        // instead.
        TextContentKt.TextContent(this.title, this.style, this.fontSize, this.color, this.subtitle, this.subtitleColor, this.caption, this.captionColor, this.background, this.primaryBrush, this.secondaryBrush, this.shape, this.enabled, this.selected, this.visible, this.startPadding, this.endPadding, this.topPadding, this.bottomPadding, this.tint, this.elevation, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
