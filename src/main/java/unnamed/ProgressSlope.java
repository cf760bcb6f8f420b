/*
 * A point of an easing curve: its value and its slope there.
 */
package unnamed;

public final class ProgressSlope {
    public final float value;
    public final float slope;

    public ProgressSlope(float value, float slope) {
        this.value = value;
        this.slope = slope;
    }
}
