/*
 * Provides two drawing lambdas, chosen by kind. Kind 0 turns a shape's outline into a path and
 * wraps it in a stroked effect on a cache draw scope. Kind 1 draws a closed figure of two cubic
 * curves on a 34-unit grid. When the second state's value exceeds the first, that figure is
 * clipped to a diagonal band between the two values, and a line is drawn along the band.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class IconPainter implements Function1 {
    /**
     * Set by the constructor used: 0 for the Shape constructor, 1 for the two-state constructor.
     */
    public final byte kind;
    /**
     * For kind 0 this holds the Shape; for kind 1 it holds the second AnimatableFloat, whose value
     * gives the band's far end.
     */
    public final Object source;
    public final AnimatedFloat paint;
    public final long colorValue;

    public IconPainter(Shape shape, AnimatableFloat state, long color) {
        this.kind = (byte) 0;
        this.source = shape;
        this.paint = state;
        this.colorValue = color;
    }

    public IconPainter(AnimatedFloat state, AnimatedFloat state2, long color) {
        this.kind = (byte) 1;
        this.paint = state;
        this.source = state2;
        this.colorValue = color;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Shape shape = (Shape) this.source;
                DrawContext cacheScope = (DrawContext) obj;
                Objects.requireNonNull(cacheScope);
                CanvasDrawer shapePath = CanvasFactory.create();
                ShapeOutline outline = shape.createOutline(cacheScope.scope.getPackedSize(), cacheScope.scope.getLayoutDirection(), cacheScope);
                // A rectangle outline is copied into a RectF kept on the path, created on first
                // use, and added as a counter-clockwise rectangle; a NaN corner only triggers a
                // warning.
                if (outline instanceof RectOutline) {
                    RectOutline rectOutline = (RectOutline) outline;
                    ContentBounds contentBounds = rectOutline.bounds;
                    float left = contentBounds.left;
                    float top = contentBounds.top;
                    float right = contentBounds.right;
                    float bottom = contentBounds.bottom;
                    if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
                        CanvasFactory.warn("Invalid rectangle, make sure no value is NaN");
                    }
                    RectF rectF = shapePath.rect;
                    if (rectF == null) {
                        rectF = new RectF();
                        shapePath.rect = rectF;
                    }
                    rectF.set(left, top, right, bottom);
                    Path path = shapePath.path;
                    RectF storedRect = shapePath.rect;
                    Objects.requireNonNull(storedRect);
                    path.addRect(storedRect, Path.Direction.CCW);
                } else if (outline instanceof BoundsKey) {
                    CanvasDrawer.addPath(shapePath, ((BoundsKey) outline).bounds);
                } else if (outline instanceof DelegatingProvider) {
                    CanvasDrawer.setPath(shapePath, ((DelegatingProvider) outline).owner);
                } else {
                    ErrorReporter.reportError();
                    return null;
                }
                // Stroke width is density times six, e.g. 18 pixels at density 3.
                float density = cacheScope.getDensity() * 3.0f * 2.0f;
                StrokeStyle strokeStyle = new StrokeStyle(density, 0.0f, 0, 0, 30);
                return cacheScope.createEffect(new ShapeEffect(this.paint, shapePath, this.colorValue, strokeStyle));
            default:
                AnimatedFloat floatState = (AnimatedFloat) this.source;
                DrawScope drawScope = (DrawScope) obj;
                Objects.requireNonNull(drawScope);
                // The width sits in the high 32 bits of the packed size and is divided by 34, so
                // every coordinate below is in grid units; e.g. width 68 gives a unit of 2 and a
                // centre of 34.
                float fwidth = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 34.0f;
                float mid = 17.0f * fwidth;
                // x in the high 32 bits, y in the low 32 bits
                long center = (long) Float.floatToRawIntBits(mid) << 32 | Float.floatToRawIntBits(mid) & 0xffffffffL;
                CanvasDrawer body = CanvasFactory.create();
                body.setFillType(1);
                body.moveTo(6.0f * fwidth, mid);
                // Both cubics run between x 6 and 28 on the centre line, one bowing down through y
                // 27.716 and the other up through y 6.286, closing the figure.
                float lowerY = 27.716f * fwidth;
                float outerX = 22.0f * fwidth;
                float innerX = 12.0f * fwidth;
                body.cubicTo(innerX, lowerY, outerX, lowerY, 28.0f * fwidth, mid);
                float upperY = 6.286f * fwidth;
                body.cubicTo(outerX, upperY, innerX, upperY, 6.0f * fwidth, mid);
                body.close();
                CanvasDrawer.drawDot(body, MapUtils.Offset(5.02f * fwidth, center));
                CanvasDrawer.drawDot(body, MapUtils.Offset(3.016f * fwidth, center));
                float paintValue = ((Number) this.paint.getValue()).floatValue();
                float sourceValue = ((Number) floatState.getValue()).floatValue();
                long color = this.colorValue;
                // When the second value is not above the first, the whole figure is drawn with no
                // band.
                if (sourceValue <= paintValue) {
                    DrawScope.drawPath$default(drawScope, body, color, 0.0f, null, 60);
                } else {
                    // Otherwise the diagonal from (6.7, 6.73) to (27.24, 27.27) is interpolated at
                    // both values to get the band's ends; e.g. 0 and 1 span the whole diagonal.
                    long lineStart = (long) Float.floatToRawIntBits(6.7f * fwidth) << 32
                            | Float.floatToRawIntBits(6.73f * fwidth) & 0xffffffffL;
                    long lineDelta = Offset.minus((long) Float.floatToRawIntBits(27.24f * fwidth) << 32
                            | Float.floatToRawIntBits(27.27f * fwidth) & 0xffffffffL, lineStart);
                    long from = Offset.plus(lineStart, Offset.times(paintValue, lineDelta));
                    long to = Offset.plus(lineStart, Offset.times(sourceValue, lineDelta));
                    float arrowSize = 2.8f * fwidth;
                    // 0.7071 is about one over root two, so offsetting both ends by (-a, a) and
                    // (a, -a) widens the band by arrowSize on each side, square to the 45-degree
                    // diagonal.
                    float arrowOffset = 0.7071f * arrowSize;
                    CanvasDrawer arrow = CanvasFactory.create();
                    arrow.moveTo(Float.intBitsToFloat((int) (from >> 32)) + (-arrowOffset), Float.intBitsToFloat((int) (from & 4294967295L)) + arrowOffset);
                    arrow.lineTo(Float.intBitsToFloat((int) (to >> 32)) + (-arrowOffset), Float.intBitsToFloat((int) (to & 4294967295L)) + arrowOffset);
                    arrow.lineTo(Float.intBitsToFloat((int) (to >> 32)) - (-arrowOffset), Float.intBitsToFloat((int) (to & 4294967295L)) - arrowOffset);
                    arrow.lineTo(Float.intBitsToFloat((int) (from >> 32)) - (-arrowOffset), Float.intBitsToFloat((int) (from & 4294967295L)) - arrowOffset);
                    arrow.close();
                    Canvas2 drawContext = drawScope.getDrawContext();
                    // The saved frame value is restored after the clipped draw, and on a throw
                    // through HashUtil.restoreCanvas before rethrowing, so the clip never reaches
                    // later drawing.
                    long frameD = drawContext.getFrameD();
                    drawContext.getFrameC().save();
                    try {
                        ((Canvas2) ((ClassMapStore) drawContext.primary).state).getFrameC().clipPath(arrow, 0);
                        DrawScope.drawPath$default(drawScope, body, color, 0.0f, null, 60);
                    } catch (Throwable th) {
                        HashUtil.restoreCanvas(drawContext, frameD);
                        throw th;
                    }
                    drawContext.getFrameC().restore();
                    drawContext.setFrameD(frameD);
                    // A line two units thick is then drawn over the band's centre, from the first
                    // value's point to the second.
                    DrawScope.drawLine$default(drawScope, color, from, to, fwidth * 2.0f, 0.0f, 480);
                }
                return Unit.INSTANCE;
        }
    }
}
