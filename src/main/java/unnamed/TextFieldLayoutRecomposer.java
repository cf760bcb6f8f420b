/*
 * Restart block of ColorTints.TextFieldLayout: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldLayoutRecomposer implements Function2 {
    public final String label;
    public final boolean showLabel;
    public final float fontSize;
    public final ColorRole labelRole;
    public final long labelColor;
    public final ValueProvider labelProgress;
    public final ValueProvider labelScaleProvider;
    public final Dp labelGap;
    public final float labelCenter;
    public final float labelOffset;
    public final ValueProvider hoverProvider;
    public final float spacing;
    public final PaddingValues insets;
    public final ClipBounds clipBounds;
    public final ComposableLambdaImpl trailingContent;
    public final ComposeModifier modifier;
    public final Function2 innerContent;
    public final int changed;
    public final int changed1;

    public TextFieldLayoutRecomposer(String label, boolean showLabel, float fontSize, ColorRole labelRole, long labelColor, ValueProvider labelProgress, ValueProvider labelScaleProvider, Dp labelGap, float labelCenter, float labelOffset, ValueProvider hoverProvider, float spacing, PaddingValues insets, ClipBounds clipBounds, ComposableLambdaImpl trailingContent, ComposeModifier modifier, Function2 innerContent, int changed, int changed1) {
        this.label = label;
        this.showLabel = showLabel;
        this.fontSize = fontSize;
        this.labelRole = labelRole;
        this.labelColor = labelColor;
        this.labelProgress = labelProgress;
        this.labelScaleProvider = labelScaleProvider;
        this.labelGap = labelGap;
        this.labelCenter = labelCenter;
        this.labelOffset = labelOffset;
        this.hoverProvider = hoverProvider;
        this.spacing = spacing;
        this.insets = insets;
        this.clipBounds = clipBounds;
        this.trailingContent = trailingContent;
        this.modifier = modifier;
        this.innerContent = innerContent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.TextFieldLayout(this.label, this.showLabel, this.fontSize, this.labelRole, this.labelColor, this.labelProgress, this.labelScaleProvider, this.labelGap, this.labelCenter, this.labelOffset, this.hoverProvider, this.spacing, this.insets, this.clipBounds, this.trailingContent, this.modifier, this.innerContent, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
