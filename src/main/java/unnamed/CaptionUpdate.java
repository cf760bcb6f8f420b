/*
 * Restart block of ComponentWrappers.caption: keeps the call's arguments and replays the call when
 * its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentWrappers.caption when its recompose scope runs again, holding the caption's
 * text, modifier, colours, style and both changed masks fixed. Compose calls invoke with the
 * composer as its first argument, which becomes the replayed call's composer. The second argument
 * is ignored; the stored masks are used instead.
 */
public final class CaptionUpdate implements Function2 {
    public final String text;
    public final ComposeModifier modifier;
    public final long contentColor;
    public final long contentStyle;
    public final ColorRole textStyle;
    public final int changed;
    public final int changed1;

    public CaptionUpdate(String text, ComposeModifier modifier, long contentColor, long contentStyle, ColorRole textStyle, int changed, int changed1) {
        this.text = text;
        this.modifier = modifier;
        this.contentColor = contentColor;
        this.contentStyle = contentStyle;
        this.textStyle = textStyle;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The first mask gets bit 0 set before updateChangedFlags converts it, while the second
        // mask is converted as it stands.
        ComponentWrappers.caption(this.text, this.modifier, this.contentColor, this.contentStyle, this.textStyle, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
