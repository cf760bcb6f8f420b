/*
 * Captures the twenty-two arguments of a collapsing top app bar call so they can be replayed later
 * with a Composer. invoke forwards them in constructor order to TopAppBarKt.CollapsingTopAppBar
 * and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;
    public final long textColor;
    public final long cursorColor;
    public final long disabledColor;
    public final String content;
    public final long containerColor;
    public final long contentColor;
    public final jt textStyle;
    public final jt labelStyle;
    public final float fontSize;
    public final float lineHeight;
    public final float baselineOffset;
    public final ItemState margin;
    public final ComposeModifier modifier;
    public final String label;
    public final boolean enabled;
    public final boolean singleLine;
    public final boolean showDivider;
    public final float progress;
    public final long dividerColor;
    public final float elevation;
    public final Function2 shapeListener;
    /**
     * Only this flag word gets its lowest bit set before reorderBits; the two default flag words
     * go through reorderBits unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags1;
    public final int defaultFlags2;

    public TextComposable(String text, long textColor, long cursorColor, long disabledColor, String content, long containerColor, long contentColor, jt textStyle, jt labelStyle, float fontSize, float lineHeight, float baselineOffset, ItemState margin, ComposeModifier modifier, String label, boolean enabled, boolean singleLine, boolean showDivider, float progress, long dividerColor, float elevation, Function2 shapeListener, int changedFlags, int defaultFlags1, int defaultFlags2) {
        super();
        this.text = text;
        this.textColor = textColor;
        this.cursorColor = cursorColor;
        this.disabledColor = disabledColor;
        this.content = content;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.baselineOffset = baselineOffset;
        this.margin = margin;
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.showDivider = showDivider;
        this.progress = progress;
        this.dividerColor = dividerColor;
        this.elevation = elevation;
        this.shapeListener = shapeListener;
        this.changedFlags = changedFlags;
        this.defaultFlags1 = defaultFlags1;
        this.defaultFlags2 = defaultFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Arguments must stay in the same positions as the constructor parameters. Changing the
        // field order without updating this call would pass values to the wrong parameters, and
        // for same-typed neighbours such as the colours or floats the compiler would not catch it.
        TopAppBarKt.CollapsingTopAppBar(this.text, this.textColor, this.cursorColor, this.disabledColor, this.content, this.containerColor, this.contentColor, this.textStyle, this.labelStyle, this.fontSize, this.lineHeight, this.baselineOffset, this.margin, this.modifier, this.label, this.enabled, this.singleLine, this.showDivider, this.progress, this.dividerColor, this.elevation, this.shapeListener, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags1), RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags2));
        return Unit.INSTANCE;
    }
}
