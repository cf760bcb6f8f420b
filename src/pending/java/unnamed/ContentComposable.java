/*
 * Captured call to x4.a. It stores a modifier, two strings, two de values, the colour, shape and
 * style holders, an interaction source and the enabled state, then replays the call on invoke with
 * the composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final aa1 modifier;
    public final String text;
    public final de leadingContent;
    public final String label;
    public final de trailingContent;
    public final TripleFunction colorsHolder;
    public final ro1 shapeHolder;
    public final ListPosition textStyleHolder;
    public final ValueProvider interactionSource;
    public final boolean enabled;
    public final int flags;
    public final int changed;

    public ContentComposable(aa1 modifier, String text, de leadingContent, String label, de trailingContent, TripleFunction colorsHolder, ro1 shapeHolder, ListPosition textStyleHolder, ValueProvider interactionSource, boolean enabled, int flags, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.leadingContent = leadingContent;
        this.label = label;
        this.trailingContent = trailingContent;
        this.colorsHolder = colorsHolder;
        this.shapeHolder = shapeHolder;
        this.textStyleHolder = textStyleHolder;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        ((Integer)p2).getClass();
        // Bit 0 is forced on in flags before xg0.U, while changed goes through xg0.U unmodified;
        // the two results are passed as the last two arguments.
        int updatedFlags = xg0.U(flags | 1);
        int updatedChanged = xg0.U(changed);
        x4.a(modifier, text, leadingContent, label, trailingContent, colorsHolder, shapeHolder, textStyleHolder, interactionSource, enabled, composer, updatedFlags, updatedChanged);
        return Unit.INSTANCE;
    }
}
