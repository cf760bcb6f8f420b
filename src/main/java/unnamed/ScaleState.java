/*
 * Mutable transform values that start at unit scale, elevation 8, zero translation and the Center
 * transform origin.
 */
package unnamed;

public final class ScaleState {
    public float scaleX;
    public float scaleY;
    public float elevation;
    public float translationX;
    public float translationY;
    public long transformOrigin;

    public ScaleState() {
        // read for its class-initialization side effect
        int stable = TransformOrigin.stable;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.elevation = 8.0f;
        this.transformOrigin = TransformOrigin.Center;
    }
}
