/*
 * Restart block of ColorTints.AnimatedIndicator: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndicatorRecomposer implements Function2 {
    public final String label;
    public final LabelState labelState;
    public final boolean inlineLabel;
    public final float labelFontSize;
    public final BrushSpec colors;
    public final float indicatorThickness;
    public final long contentPadding;
    public final float spacing;
    public final IndicatorShape shape;
    public final boolean enabled;
    public final boolean focused;
    public final String trailingText;
    public final boolean trailingSelected;
    public final boolean trailingActive;
    public final ValueProvider onTrailingClick;
    public final Boolean trailingToggle;
    public final ValueProvider onTrailingToggle;
    public final boolean highlighted;
    public final Function2 innerContent;
    public final int changed;
    public final int changed1;

    public IndicatorRecomposer(String label, LabelState labelState, boolean inlineLabel, float labelFontSize, BrushSpec colors, float indicatorThickness, long contentPadding, float spacing, IndicatorShape shape, boolean enabled, boolean focused, String trailingText, boolean trailingSelected, boolean trailingActive, ValueProvider onTrailingClick, Boolean trailingToggle, ValueProvider onTrailingToggle, boolean highlighted, Function2 innerContent, int changed, int changed1) {
        this.label = label;
        this.labelState = labelState;
        this.inlineLabel = inlineLabel;
        this.labelFontSize = labelFontSize;
        this.colors = colors;
        this.indicatorThickness = indicatorThickness;
        this.contentPadding = contentPadding;
        this.spacing = spacing;
        this.shape = shape;
        this.enabled = enabled;
        this.focused = focused;
        this.trailingText = trailingText;
        this.trailingSelected = trailingSelected;
        this.trailingActive = trailingActive;
        this.onTrailingClick = onTrailingClick;
        this.trailingToggle = trailingToggle;
        this.onTrailingToggle = onTrailingToggle;
        this.highlighted = highlighted;
        this.innerContent = innerContent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColorTints.AnimatedIndicator(this.label, this.labelState, this.inlineLabel, this.labelFontSize, this.colors, this.indicatorThickness, this.contentPadding, this.spacing, this.shape, this.enabled, this.focused, this.trailingText, this.trailingSelected, this.trailingActive, this.onTrailingClick, this.trailingToggle, this.onTrailingToggle, this.highlighted, this.innerContent, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
