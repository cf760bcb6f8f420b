/*
 * Immutable value object describing one relative arc path command: two ellipse radii, the rotation
 * theta, the two arc flags and the arcStartDx/arcStartDy offsets. Equality, hashing and printing
 * all cover the same seven fields in declaration order, so two commands built from equal arguments
 * are interchangeable as map keys or in sets.
 */
package unnamed;

public final class RelativeArcTo extends PathCommand {
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float arcStartDx;
    public final float arcStartDy;

    /**
     * Passes 3 to the PathCommand constructor, then stores every argument unchanged; no range
     * checks are made, so zero, negative or NaN radii are kept as given.
     */
    public RelativeArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartDx = arcStartDx;
        this.arcStartDy = arcStartDy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeArcTo)) {
            return false;
        }
        RelativeArcTo relativeArcTo = (RelativeArcTo) obj;
        // Float.compare is used instead of ==, so NaN fields compare equal to NaN, while 0.0f and
        // -0.0f compare unequal; this matches Float.hashCode and keeps equals and hashCode
        // consistent.
        if (Float.compare(this.horizontalEllipseRadius, relativeArcTo.horizontalEllipseRadius) != 0 || Float.compare(this.verticalEllipseRadius, relativeArcTo.verticalEllipseRadius) != 0 || Float.compare(this.theta, relativeArcTo.theta) != 0 || this.isMoreThanHalf != relativeArcTo.isMoreThanHalf || this.isPositiveArc != relativeArcTo.isPositiveArc) {
            return false;
        }
        return Float.compare(this.arcStartDx, relativeArcTo.arcStartDx) == 0 && Float.compare(this.arcStartDy, relativeArcTo.arcStartDy) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from the horizontal
        // radius times 31 and adding the arcStartDy hash last.
        return Float.hashCode(this.arcStartDy) + HashUtil.hashFloat(this.arcStartDx, GeneralUtils.hashBoolean(GeneralUtils.hashBoolean(HashUtil.hashFloat(this.theta, HashUtil.hashFloat(this.verticalEllipseRadius, Float.hashCode(this.horizontalEllipseRadius) * 31, 31), 31), 31, this.isMoreThanHalf), 31, this.isPositiveArc), 31);
    }

    @Override
    public final String toString() {
        // startBuilder seeds the text with the first two labels and radii; the remaining fields
        // are appended one by one in the same order.
        StringBuilder sb = HashUtil.startBuilder("RelativeArcTo(horizontalEllipseRadius=", this.horizontalEllipseRadius, ", verticalEllipseRadius=", this.verticalEllipseRadius, ", theta=");
        sb.append(this.theta);
        sb.append(", isMoreThanHalf=");
        sb.append(this.isMoreThanHalf);
        sb.append(", isPositiveArc=");
        sb.append(this.isPositiveArc);
        sb.append(", arcStartDx=");
        sb.append(this.arcStartDx);
        sb.append(", arcStartDy=");
        sb.append(this.arcStartDy);
        sb.append(")");
        return sb.toString();
    }
}
