/*
 * Geometric transform of text: its horizontal scale.
 */
package unnamed;

public final class ScaleTransform {
    /** No transform: scale 1. */
    public static final ScaleTransform NONE = new ScaleTransform(1.0f);

    public final float scaleX;

    public ScaleTransform(float scaleX) {
        this.scaleX = scaleX;
    }
}
