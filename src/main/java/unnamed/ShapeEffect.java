/*
 * The drawing that IconPainter's kind 0 caches for a shape: on each draw it strokes the shape's
 * path in the colour, faded by the animated alpha's current value (0 hides it, 1 shows it whole).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShapeEffect implements Function1 {
    public final AnimatedFloat alpha;
    public final CanvasDrawer path;
    public final long color;
    public final StrokeStyle stroke;

    public ShapeEffect(AnimatedFloat alpha, CanvasDrawer path, long color, StrokeStyle stroke) {
        this.alpha = alpha;
        this.path = path;
        this.color = color;
        this.stroke = stroke;
    }

    @Override
    public Object invoke(Object scope) {
        ((DrawScope) scope).drawPath(path, color, ((Number) alpha.getValue()).floatValue(), stroke);
        return Unit.INSTANCE;
    }
}
