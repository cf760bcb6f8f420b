/*
 * Fills the area being drawn with one colour (kind 4 the Material divider, 5 the COUI one).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorBoxLambda implements Function1 {
    public final long color;
    public final byte kind;

    public ColorBoxLambda(long color, byte kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        ((CanvasArea) scope).fill(color);
        return Unit.INSTANCE;
    }
}
