/*
 * A float that animates towards targets (the toolkit's animatable, made by
 * ColorSpaceUtil.animatable). In this stand-in an animation jumps to its target: the value lives
 * in a snapshot float state, so composables that read it recompose when it moves.
 */
package unnamed;

public final class AnimatableFloat implements AnimatedFloat {
    public final ParcelableFloatState state;
    public final float visibilityThreshold;

    public AnimatableFloat(float initial, float visibilityThreshold) {
        this.state = new ParcelableFloatState(initial);
        this.visibilityThreshold = visibilityThreshold;
    }

    @Override
    public Object getValue() {
        return state.getFloatValue();
    }

    public void snap(float target) {
        state.setFloatValue(target);
    }

    /** The spec is not played: the value jumps to the target. */
    public void animate(float target, Object spec) {
        state.setFloatValue(target);
    }
}
