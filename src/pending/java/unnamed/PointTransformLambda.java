/*
 * Computes a triangle's geometry from the current draw size and passes a TriangleDrawLayer to
 * scope.onDraw, returning its result. The size is a packed long: the width's float bits are in the
 * high 32 bits and the height's in the low 32. The three vertices are fixed fractions of width and
 * height offset from the center, so the shape scales with the size. The stroke width is 9% of the
 * width, and the six point providers and the owner are passed through untouched.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Builds a cached triangle drawing whose points and stroke width are scaled to the current size.
 */
public final class PointTransformLambda implements Function1 {
    public final PointProvider pointA;
    public final PointProvider pointB;
    public final PointProvider pointC;
    public final PointProvider pointD;
    public final PointProvider pointE;
    public final PointProvider pointF;
    public final CanvasDrawer owner;

    public PointTransformLambda(PointProvider pointA, PointProvider pointB, PointProvider pointC, PointProvider pointD, PointProvider pointE, PointProvider pointF, CanvasDrawer owner) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointC = pointC;
        this.pointD = pointD;
        this.pointE = pointE;
        this.pointF = pointF;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object var1) {
        DrawCacheScope scope = (DrawCacheScope) var1;
        float strokeWidth = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) * 0.09F;
        float centerX = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) / 2.0F;
        float centerY = Float.intBitsToFloat((int) (scope.params.getSize() & 0xffffffffL)) / 2.0F;
        // For a 100 by 100 size the center is (50, 50). The vertices land at about (21.7, 40.9),
        // (44.8, 64.8) and (77.8, 22.2), and the stroke width is 9.
        float firstX = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) * -0.2826087F + centerX;
        float firstY = Float.intBitsToFloat((int) (scope.params.getSize() & 0xffffffffL)) * -0.09130436F + centerY;
        // Packs x into the high and y into the low 32 bits.
        long first = (long) Float.floatToRawIntBits(firstX) << 32 | Float.floatToRawIntBits(firstY) & 0xffffffffL;
        float secondX = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) * -0.052173905F + centerX;
        float secondY = Float.intBitsToFloat((int) (scope.params.getSize() & 0xffffffffL)) * 0.14782608F + centerY;
        long second = (long) Float.floatToRawIntBits(secondX) << 32 | Float.floatToRawIntBits(secondY) & 0xffffffffL;
        float thirdX = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) * 0.27826086F + centerX;
        float thirdY = Float.intBitsToFloat((int) (scope.params.getSize() & 0xffffffffL)) * -0.2782609F + centerY;
        long third = (long) Float.floatToRawIntBits(thirdX) << 32 | Float.floatToRawIntBits(thirdY) & 0xffffffffL;
        // Geometry and stroke are rebuilt on each invoke, so a new size takes effect the next time
        // this runs.
        TriangleGeometry geometry = new TriangleGeometry(first, second, third, centerX, centerY, strokeWidth);
        StrokeStyle stroke = new StrokeStyle(strokeWidth, 10.0F, 1, 1, 16);
        return scope.onDraw(new TriangleDrawLayer(this.pointA, this.pointB, this.pointC, this.pointD, this.pointE, this.pointF, this.owner, geometry, stroke, (byte) 0));
    }
}
