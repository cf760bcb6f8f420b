/*
 * Builds the outline path for a rounded rectangle whose corners follow a smooth superellipse-like
 * curve rather than circular arcs. createOutline unpacks the size, converts the corner radius to
 * pixels and picks one of three drawing paths. When every corner is non-positive it draws a plain
 * rectangle. When the corners reach half the short side and the smoothness is low, it draws a
 * stretched outline from mirrored cubic segments. Otherwise it samples a unit corner curve into a
 * control-point buffer, and round() places that curve at each corner. The filled CanvasDrawer is
 * returned wrapped in a DelegatingProvider.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public final class SquircleShape implements Shape {

    /**
     * Corner radius in density-independent units; createOutline converts it with density.toPx
     * before any geometry uses it.
     */
    public final float cornerRadius;
    /**
     * Curve weight: zero selects a default, NaN falls back to 2.5, and any other value is clamped
     * to [1, 8] in createOutline.
     */
    public final float weight;

    public SquircleShape(float cornerRadius, float weight) {

        this.cornerRadius = cornerRadius;
        this.weight = weight;

    }

    /**
     * size packs the width's float bits in its upper 32 bits and the height's float bits in its
     * lower 32 bits.
     */
    @Override
    public final ShapeOutline createOutline(long size, LayoutDirection direction, Density density) {

        CanvasDrawer canvasDrawer = CanvasFactory.create();
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        float radius = density.toPx(this.cornerRadius);

        // A zero or negative dimension skips all drawing, so the returned provider wraps an empty
        // path.
        if (width > 0f && height > 0f) {

            float left = 0f;
            float top = 0f;
            float right = left + width;
            float bottom = top + height;

            // All four corners come from the same call with the same arguments, so they always
            // hold one value; the branches below still treat them separately.
            float topLeft = HealthSyncUtils2.clampHalfSize(radius, width, height);
            float topRight = HealthSyncUtils2.clampHalfSize(radius, width, height);
            float bottomRight = HealthSyncUtils2.clampHalfSize(radius, width, height);
            float bottomLeft = HealthSyncUtils2.clampHalfSize(radius, width, height);

            // Only reachable when the clamped radius is zero or negative; the NaN check just
            // reports through CanvasFactory and still adds the rectangle.
            if (topLeft <= 0f && topRight <= 0f && bottomRight <= 0f && bottomLeft <= 0f) {

                if (Float.isNaN(right) || Float.isNaN(bottom)) {
                    CanvasFactory.warn("Invalid rectangle, make sure no value is NaN");
                }

                // The rectangle object is created lazily and then reused on later calls with the
                // same drawer.
                if (canvasDrawer.rectF == null) {
                    canvasDrawer.rectF = new RectF();
                }
                canvasDrawer.rectF.set(left, top, right, bottom);

                canvasDrawer.path.addRect(canvasDrawer.rectF, Path.Direction.CCW);

            } else {

                // all corners share one radius, so the differences are always zero
                float radiusDiff = radius - radius;
                // With the differences fixed at zero, this reduces to the radius covering at least
                // half of the shorter side, e.g. a 100 by 60 box with a radius of 30 px or more.
                boolean isCircular = Math.abs(radiusDiff) <= 0.01f &&
                        Math.abs(radiusDiff) <= 0.01f &&
                        Math.abs(radiusDiff) <= 0.01f &&
                        radius >= Math.min(width, height) * 0.5f;

                // Example: weight 0 with a circular corner gives 1, weight 0 otherwise gives 2.45,
                // weight 12 gives 8 and weight 0.5 gives 1.
                float smoothness = this.weight == 0f
                        ? isCircular ? 1f : 2.45f
                        : Float.isNaN(this.weight) ? 2.5f :
                        ComposeHelpersKt.coerceInFloat(this.weight, 1f, 8f);

                // Only a smoothness below 2 reaches here, which needs weight 0 with circular
                // corners or a weight in [1, 2); the half short side must also be at least 2 px.
                if (smoothness < 2.0f && isCircular && Math.min(width, height) * 0.5f >= 2.0f) {

                    double K = HealthSyncUtils.computeDecayCurve(smoothness);
                    boolean swap = height > width;
                    // a is half the longer side and b half the shorter, so the curves are built
                    // with the long axis as x; swap is passed to the offset helpers when the
                    // points are placed.
                    double a = (swap ? height : width) * 0.5d;
                    double b = (swap ? width : height) * 0.5d;

                    double startY = K;

                    double topDiff = Math.max(a - b, 0.0d);
                    double smoothStep = Math.max(70.0d * b * 0.0125d, 0.001d);
                    // Example for 100 by 60: a = 50, b = 30, topDiff = 20, smoothStep = 70 * 30 *
                    // 0.0125 = 26.25, lineThreshold = max(20 - 26.25 - 1, 0) = 0, so no straight
                    // run is added and the eight-segment section covers 0 to 20.
                    double lineThreshold = Math.max(topDiff - smoothStep - 1.0d, 0.0d);

                    ArrayList<double[]> curves = new ArrayList<>();

                    double[] topPoint = HealthSyncUtils.computeBezierHandle(a, b, startY, 0.0d);

                    // The straight run is written as a cubic whose control points sit one third
                    // and two thirds of the way along it, so it stays a line.
                    if (lineThreshold > 0.0d) {
                        double[] lineEnd = new double[]{lineThreshold, topPoint[1]};
                        double dx = lineEnd[0] - topPoint[0];
                        curves.add(new double[]{topPoint[0] + dx / 3.0d, topPoint[1], topPoint[0] + 2.0d * dx / 3.0d, topPoint[1], lineEnd[0], lineEnd[1]});
                    }

                    if (topDiff > lineThreshold) {
                        HealthSyncUtils.addCurveSegments(curves, lineThreshold, topDiff, 8, new QuarterSegmentFunction(a, b, startY));
                    }

                    // The end section sweeps the parameter from pi/2 down to 0 in 16 segments;
                    // curves now holds one quadrant as consecutive cubics of six values each.
                    HealthSyncUtils.addCurveSegments(curves, 1.5707963267948966d, 0.0d, 16, new CapCurve(topDiff, a, b, startY));

                    double cx = (double) left + width * 0.5d + 0.0d;
                    double cy = (double) top + height * 0.5d + 0.0d;
                    // The path starts at topPoint, offset from the rectangle's centre with the
                    // first quadrant's signs.
                    canvasDrawer.moveTo(HealthSyncUtils.offsetByDirection(cx, swap, topPoint[0], topPoint[1], 1, 1), HealthSyncUtils.offsetByOppositeDirection(cy, swap, topPoint[0], topPoint[1], 1, 1));

                    // Each sign pair places the one stored quadrant in a different quarter of the
                    // shape, flipping one axis at a time between neighbours.
                    final int[][] quadrants = new int[][]{{1, 1}, {1, -1}, {-1, -1}, {-1, 1}};
                    for (int i = 0; i < quadrants.length; ++i) {
                        int sx = quadrants[i][0];
                        int sy = quadrants[i][1];
                        // Even quadrants replay the segments in stored order; odd quadrants are
                        // mirror images, so they run the same segments in reverse to keep the
                        // outline continuous.
                        if (i % 2 == 0) {
                            for (double[] curve : curves) {
                                float x1 = HealthSyncUtils.offsetByDirection(cx, swap, curve[0], curve[1], sx, sy);
                                float y1 = HealthSyncUtils.offsetByOppositeDirection(cy, swap, curve[0], curve[1], sx, sy);
                                float x2 = HealthSyncUtils.offsetByDirection(cx, swap, curve[2], curve[3], sx, sy);
                                float y2 = HealthSyncUtils.offsetByOppositeDirection(cy, swap, curve[2], curve[3], sx, sy);
                                float ex = HealthSyncUtils.offsetByDirection(cx, swap, curve[4], curve[5], sx, sy);
                                float ey = HealthSyncUtils.offsetByOppositeDirection(cy, swap, curve[4], curve[5], sx, sy);
                                canvasDrawer.cubicTo(x1, y1, x2, y2, ex, ey);
                            }
                        } else {
                            // walk the segments backwards, ending each at the previous segment's end point
                            for (int j = curves.size() - 1; j >= 0; --j) {
                                double[] curve = curves.get(j);
                                double[] prevPoint;
                                if (j == 0) {
                                    prevPoint = topPoint;
                                } else {
                                    double[] previous = curves.get(j - 1);
                                    prevPoint = new double[]{previous[4], previous[5]};
                                }
                                // Reversing a cubic swaps its two control points, which is why
                                // curve[2..3] is used before curve[0..1].
                                float x1 = HealthSyncUtils.offsetByDirection(cx, swap, curve[2], curve[3], sx, sy);
                                float y1 = HealthSyncUtils.offsetByOppositeDirection(cy, swap, curve[2], curve[3], sx, sy);
                                float x2 = HealthSyncUtils.offsetByDirection(cx, swap, curve[0], curve[1], sx, sy);
                                float y2 = HealthSyncUtils.offsetByOppositeDirection(cy, swap, curve[0], curve[1], sx, sy);
                                float ex = HealthSyncUtils.offsetByDirection(cx, swap, prevPoint[0], prevPoint[1], sx, sy);
                                float ey = HealthSyncUtils.offsetByOppositeDirection(cy, swap, prevPoint[0], prevPoint[1], sx, sy);
                                canvasDrawer.cubicTo(x1, y1, x2, y2, ex, ey);
                            }
                        }
                    }
                    canvasDrawer.close();

                } else {

                    // smoothness is never NaN at this point, so this only re-clamps it; the
                    // exponent n is then raised to at least 2, e.g. 2.45 stays 2.45 and 1.5
                    // becomes 2.
                    float resolvedWeight = !Float.isNaN(smoothness) ? ComposeHelpersKt.coerceInFloat(smoothness, 1f, 8f) : 2.5f;
                    double n = Math.max(resolvedWeight, 2.0f);

                    // cubic control points of one superellipse corner: six segments out, six segments back
                    float[] buffer = new float[72];
                    // The six steps cover the parameter from 0 to 2^(-1/n); for n = 2.45 that is
                    // about 0.754, so step is about 0.126.
                    double step = Math.pow(2.0d, -1.0d / n) / 6.0d;
                    int idx = 0;

                    // Each segment turns two sampled points and their slopes into cubic control
                    // points by moving a third of the step along the tangent at either end.
                    for (int i = 0; i < 6; ++i) {
                        double phi0 = i * step;
                        double phi1 = (i + 1) * step;
                        double value0 = HealthSyncUtils2.superellipseValue(phi0, n);
                        double value1 = HealthSyncUtils2.superellipseValue(phi1, n);
                        double slope0 = HealthSyncUtils2.superellipseSlope(phi0, n);
                        double slope1 = HealthSyncUtils2.superellipseSlope(phi1, n);

                        double d0 = step / 3d;
                        buffer[idx] = (float) (phi0 + d0);
                        buffer[idx + 1] = (float) (slope0 * d0 + value0);
                        buffer[idx + 2] = (float) (phi1 - d0);
                        buffer[idx + 3] = (float) (value1 - d0 * slope1);
                        buffer[idx + 4] = (float) phi1;

                        buffer[idx + 5] = (float) value1;
                        idx += 6;
                    }

                    // The second half samples from the far end back to 0 with x and y swapped,
                    // mirroring the first half across the diagonal so the corner is symmetric.
                    for (int i = 0; i < 6; ++i) {
                        double phi0 = (6 - i) * step;
                        double phi1 = (5 - i) * step;
                        double value0 = HealthSyncUtils2.superellipseValue(phi0, n);
                        double value1 = HealthSyncUtils2.superellipseValue(phi1, n);
                        double slope0 = HealthSyncUtils2.superellipseSlope(phi0, n);
                        double slope1 = HealthSyncUtils2.superellipseSlope(phi1, n);

                        double d0 = -step / 3d;
                        buffer[idx] = (float) (slope0 * d0 + value0);
                        buffer[idx + 1] = (float) (phi0 + d0);

                        buffer[idx + 2] = (float) (value1 - d0 * slope1);
                        buffer[idx + 3] = (float) (phi1 - d0);

                        buffer[idx + 4] = (float) value1;
                        buffer[idx + 5] = (float) phi1;
                        idx += 6;
                    }

                    // The final end point is written as exactly (1, 0) in place of the computed
                    // sample.
                    buffer[70] = 1f;
                    buffer[71] = 0f;

                    // round() expects buffer to hold 12 cubic segments of six floats each, 72 in
                    // all, in unit corner coordinates.
                    round(canvasDrawer, buffer, left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft);

                    canvasDrawer.close();

                }

            }
        }

        // The drawer is returned even when nothing was drawn into it.
        return new DelegatingProvider(canvasDrawer);
    }

    /**
     * Traces the rectangle edge by edge, starting just right of the top-left corner and filling
     * each corner from the shared unit buffer. A corner of zero size draws nothing, so the
     * adjoining lines meet at a square corner.
     */
    private void round(CanvasDrawer canvasDrawer, float[] buffer, float left, float top, float right, float bottom, float topDist, float topRight, float bottomRight, float bottomLeft) {

        canvasDrawer.moveTo(left + topDist, top);
        canvasDrawer.lineTo(right - topRight, top);

        if (topRight > 0f) {
            // Each call passes the corner's inner point, four orientation values and the corner
            // size, so one buffer serves all four corners.
            HealthSyncUtils.transformPathPoints(canvasDrawer, buffer, right - topRight, top + topRight, 0f, -1f, 1f, 0f, topRight);
        }

        canvasDrawer.lineTo(right, bottom - bottomRight);
        if (bottomRight > 0f) {
            HealthSyncUtils.transformPathPoints(canvasDrawer, buffer, right - bottomRight, bottom - bottomRight, 1f, 0f, 0f, 1f, bottomRight);
        }

        canvasDrawer.lineTo(left + bottomLeft, bottom);
        if (bottomLeft > 0f) {
            HealthSyncUtils.transformPathPoints(canvasDrawer, buffer, left + bottomLeft, bottom - bottomLeft, 0f, 1f, -1f, 0f, bottomLeft);
        }

        canvasDrawer.lineTo(left, top + topDist);
        if (topDist > 0f) {
            HealthSyncUtils.transformPathPoints(canvasDrawer, buffer, left + topDist, top + topDist, -1f, 0f, 0f, -1f, topDist);
        }

    }

    /**
     * cornerRadius is compared through Dp.isEqual and weight with primitive ==; both must
     * match.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof SquircleShape) {
            if (Dp.isEqual(((SquircleShape) o).cornerRadius, cornerRadius)) {
                return ((SquircleShape) o).weight == this.weight;
            }

        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two float hashes with the usual multiplier of 31, radius first.
        int result = Float.hashCode(cornerRadius);
        result = result * 31 + Float.hashCode(weight);
        return result;
    }

    @Override
    public final String toString() {
        return "SquircleShape(cornerRadius=" + Dp.dpToString(cornerRadius) + ", weight=" + weight + ")";
    }

}
