/*
 * Geometric transform of text: its horizontal scale.
 */
package unnamed;

public final class ScaleTransform {
    public final float scaleX;

    public ScaleTransform(float scaleX) {
        this.scaleX = scaleX;
    }
}
