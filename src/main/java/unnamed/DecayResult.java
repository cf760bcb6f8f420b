/*
 * What DecayCurve.evaluate estimates for a fling: the starting velocity, the distance it travels
 * (pixels) and how long it takes (milliseconds).
 */
package unnamed;

public final class DecayResult {
    public final float velocity;
    public final float distance;
    public final long duration;

    public DecayResult(float velocity, float distance, long duration) {
        this.velocity = velocity;
        this.distance = distance;
        this.duration = duration;
    }
}
