/*
 * Maps an angle to four doubles: a point at distance t along direction (cos, sin) with t from
 * solveBisection, x offset by originX, and a vector tangent to the gradient there. The tangent is
 * alpha times the direction plus t times the perpendicular (-sin, cos).
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CapCurve extends FunctionReferenceImpl implements Function1 {
    public final double originX;
    public final double originY;
    public final double radiusX;
    public final double radiusY;

    public CapCurve(double originX, double originY, double radiusX, double radiusY) {
        super(1, AnimatableFactory.class, "cap", "quarterSegments$cap(DDDDD)[D", 0);
        this.originX = originX;
        this.originY = originY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public final Object invoke(Object value) {
        double angle = ((Number) value).doubleValue();
        double cosTheta = Math.cos(angle);
        double sinTheta = Math.sin(angle);

        double t = HealthSyncUtils.solveBisection(this.originX, cosTheta, sinTheta, this.originY, this.radiusX, this.radiusY);
        double Qx = t * cosTheta;
        double Qy = t * sinTheta;
        double contourX = this.originX + Qx;
        double[] gradient = HealthSyncUtils.numericGradient2(contourX, Qy, this.originY, this.radiusX, this.radiusY);
        double gradientX = gradient[0];
        double gradientY = gradient[1];
        double cosR = (gradientY * cosTheta) + (-gradientX * sinTheta);
        double normalDenom = (gradientY * sinTheta) + (gradientX * cosTheta);
        // Choosing alpha = -t·cosR / (gradient · direction) makes (endX, endY) dot the gradient
        // exactly zero; when that dot product is 0, the division gives an infinite or NaN result.
        double alpha = (-t) * cosR / normalDenom;
        double endX = cosTheta * alpha - Qy;
        double endY = alpha * sinTheta + Qx;
        return new double[]{contourX, Qy, endX, endY};
    }
}
