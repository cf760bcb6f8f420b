/*
 * A spring animation spec: damping ratio (1 critically damped), stiffness, and the distance under
 * which the value counts as arrived (null for the default).
 */
package unnamed;

import java.util.Objects;

public final class AnimSpec implements AnimationSpec {
    public final float dampingRatio;
    public final float stiffness;
    public final Object visibilityThreshold;

    public AnimSpec(float dampingRatio, float stiffness, Object visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnimSpec && ((AnimSpec) other).dampingRatio == dampingRatio && ((AnimSpec) other).stiffness == stiffness
                && Objects.equals(((AnimSpec) other).visibilityThreshold, visibilityThreshold);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dampingRatio, stiffness, visibilityThreshold);
    }
}
