/*
 * Holds a density and a font scale as an immutable value with field-based equality, hashing and
 * text form.
 */
package unnamed;

public final class DensityImpl implements ScreenDensity {
    public final float density;
    public final float fontScale;

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityImpl)) {
            return false;
        }
        // Float.compare counts NaN equal to NaN and 0.0 unequal to -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(this.density, ((DensityImpl) other).density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, ((DensityImpl) other).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the density hash plus the font-scale hash.
        return (Float.hashCode(this.density) * 31) + Float.hashCode(this.fontScale);
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final String toString() {
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ')';
    }
}
