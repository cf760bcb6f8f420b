/*
 * Value holder of density, layout direction, canvas and a packed size, with equality, hashing and
 * text built from all four.
 */
package unnamed;

public final class DrawParams {
    public Density density;
    public LayoutDirection layoutDirection;
    public DrawingCanvas canvas;
    public long size;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DrawParams) {
                DrawParams drawParams = (DrawParams) obj;
                if (ObjectsUtil.areEqual(this.density, drawParams.density)) {
                    // Density and canvas are compared with null-aware equality and the direction
                    // by identity. The packed size is compared through SizeValue rather than as a
                    // raw long.
                    if (this.layoutDirection == drawParams.layoutDirection && ObjectsUtil.areEqual(this.canvas, drawParams.canvas) && SizeValue.isEqual(this.size, drawParams.size)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order ((density·31 + direction)·31 + canvas)·31 +
        // Long.hashCode(size), matching the fields used by equals.
        int density = this.density.hashCode() * 31;
        int direction = (this.layoutDirection.hashCode() + density) * 31;
        int canvas = (this.canvas.hashCode() + direction) * 31;
        return Long.hashCode(this.size) + canvas;
    }

    @Override
    public final String toString() {
        Density density = this.density;
        LayoutDirection direction = this.layoutDirection;
        DrawingCanvas canvas = this.canvas;
        String size = SizeValue.describe(this.size);
        return "DrawParams(density=" + density + ", layoutDirection=" + direction + ", canvas=" + canvas + ", size=" + size + ")";
    }
}
