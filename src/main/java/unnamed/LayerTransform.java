/*
 * A graphics layer block's setters under the names some blocks call: translate by a packed offset
 * (x in the high 32 bits, y in the low 32 bits, as float bits) and scale each axis. They set the
 * same layer values as LayerScope's setters.
 */
package unnamed;

public interface LayerTransform extends LayerScope {
    default void translate(long offset) {
        setTranslationX(Float.intBitsToFloat((int) (offset >> 32)));
        setTranslationY(Float.intBitsToFloat((int) (offset & 4294967295L)));
    }

    default void scaleWidth(float scale) {
        setScaleX(scale);
    }

    default void scaleHeight(float scale) {
        setScaleY(scale);
    }
}
