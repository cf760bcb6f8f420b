/*
 * The draw-behind block of a Line-shaped text field's indicator (ColorTints.AnimatedIndicator).
 * The stand-in keeps draw blocks on the modifier and never runs them (it draws nothing), so the
 * block holds its inputs only.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinkOutlineDrawer implements Function1 {
    public final boolean focused;
    public final float thickness;
    public final long color;

    public PinkOutlineDrawer(boolean focused, AnimatedFloat focus, float thickness, long color, BrushSpec colors, AnimatedFloat line, AnimatedFloat highlight) {
        this.focused = focused;
        this.thickness = thickness;
        this.color = color;
    }

    @Override
    public Object invoke(Object drawScope) {
        return Unit.INSTANCE;
    }
}
