/*
 * A 4x4 transform matrix held as its sixteen float values in column-major order (the renderer's
 * Matrix); callers change the values in place.
 */
package unnamed;

public final class MatrixHolder {
    public final float[] values;

    public MatrixHolder(float[] values) {
        this.values = values;
    }
}
