/*
 * A spring: its damping ratio (1 is critically damped, lower bounces), its stiffness, and the
 * distance under which the value counts as arrived (null for the default).
 */
package unnamed;

public final class SpringParams implements AnimationSpec {
    public final float dampingRatio;
    public final float stiffness;
    public final Object visibilityThreshold;

    public SpringParams(float dampingRatio, float stiffness, Object visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
