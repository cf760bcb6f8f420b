/*
 * Restart lambda for a composable layout. It captures every argument of one
 * TopAppBarKt.TopAppBarLayout call and, when invoked with a Composer, replays that call unchanged
 * and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableText implements Function2 {
    public final String title;
    public final long titleColor;
    public final long backgroundColor;
    public final String subtitle;
    public final long subtitleColor;
    public final long borderColor;
    public final ComposableLambdaImpl leadingContent;
    public final ComposableLambdaImpl trailingContent;
    public final float borderWidth;
    public final float cornerRadius;
    public final float elevation;
    public final ComposeModifier modifier;
    public final boolean bold;
    public final boolean centered;
    public final Function2 content;
    /**
     * Change mask saved from the original call; it is converted again each time the layout is
     * replayed.
     */
    public final int changed;
    /**
     * Second saved mask, passed as the final argument after the same conversion.
     */
    public final int value;

    public ComposableText(String title, long titleColor, long backgroundColor, String subtitle, long subtitleColor,
            long borderColor, ComposableLambdaImpl leadingContent, ComposableLambdaImpl trailingContent,
            float borderWidth, float cornerRadius, float elevation, ComposeModifier modifier, boolean bold,
            boolean centered, Function2 content, int changed, int value) {
        this.title = title;
        this.titleColor = titleColor;
        this.backgroundColor = backgroundColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.borderColor = borderColor;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.modifier = modifier;
        this.bold = bold;
        this.centered = centered;
        this.content = content;
        this.changed = changed;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The saved changed mask has its lowest bit forced on before it goes through reorderBits;
        // value is converted the same way but without that bit.
        int reorderBits = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int reorderBits2 = RecomposeScopeImplKt.updateChangedFlags(this.value);
        // Arguments go through in constructor order, followed by the composer and the two
        // converted masks.
        TopAppBarKt.TopAppBarLayout(this.title, this.titleColor, this.backgroundColor, this.subtitle, this.subtitleColor, this.borderColor, this.leadingContent, this.trailingContent, this.borderWidth, this.cornerRadius, this.elevation, this.modifier, this.bold, this.centered, this.content, composer, reorderBits, reorderBits2);
        return Unit.INSTANCE;
    }
}
