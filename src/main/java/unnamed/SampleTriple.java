/*
 * Computes the distances between three packed values, first to second and second to third, plus
 * their sum, once at construction.
 */
package unnamed;

public final class SampleTriple {
    public final long startTime;
    public final long midTime;
    public final long endTime;
    public final float firstSpeed;
    public final float secondSpeed;
    public final float combinedSpeed;

    public SampleTriple(long startTime, long midTime, long endTime) {
        this.startTime = startTime;
        this.midTime = midTime;
        this.endTime = endTime;
        // Each distance comes from PackedPoints applied to the difference of two packed longs, not
        // to raw numbers.
        this.firstSpeed = Offset.getDistance(Offset.minus(midTime, startTime));
        this.secondSpeed = Offset.getDistance(Offset.minus(endTime, midTime));
        this.combinedSpeed = this.firstSpeed + this.secondSpeed;
    }
}
