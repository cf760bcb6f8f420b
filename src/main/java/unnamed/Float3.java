/*
 * Three floats held as one animation spec value, such as ColorMath.ORIGIN_VECTOR.
 */
package unnamed;

public final class Float3 implements AnimationSpec {
    public final float x;
    public final float y;
    public final float z;

    public Float3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
