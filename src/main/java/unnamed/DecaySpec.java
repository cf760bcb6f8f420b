/*
 * A fling's decay: velocity falls as exp(-friction * t) (t in seconds), so a value thrown at v
 * comes to rest v / friction past its start.
 */
package unnamed;

public final class DecaySpec implements androidx.compose.animation.core.DecayAnimationSpec<Float> {
    public final float friction;

    public DecaySpec(float friction) {
        this.friction = friction;
    }

    @Override
    public Float calculateTargetValue(Float initialValue, Float initialVelocity) {
        return initialValue + initialVelocity / friction;
    }
}
