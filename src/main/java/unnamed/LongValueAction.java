/*
 * A canvas draw block over one packed colour (kind 7: ColorTints.TrailingIconRow's icon): it
 * fills the icon's area with the colour.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongValueAction implements Function1 {
    public final long color;
    public final byte kind;

    public LongValueAction(long color, byte kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object area) {
        ((CanvasArea) area).fill(color);
        return Unit.INSTANCE;
    }
}
