/*
 * Springs a dragged element back to rest after a fling, with alpha and drag state held alongside.
 * The offsets return to zero and both scales return to one. onFling clears any stored per-axis
 * velocities and derives spring damping from the element's measured area. It then launches one
 * coroutine per property through animateSpring, which turns the fling velocity into a starting
 * velocity proportional to how far that property still has to travel. animatePending uses a stored
 * velocity slot once. Width and height must be set before a fling for the size-based tuning to
 * apply.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public final class SwipeSpringController {
    public final AnimatableFloat alpha;
    public final AnimatableFloat scaleX;
    public final AnimatableFloat scaleY;
    public final AnimatableFloat offsetX;
    public final AnimatableFloat offsetY;
    public float dragProgress;
    public PointerEventData lastEvent;
    public final ParcelableMutableState dragging;
    public float width;
    public float height;
    public float pointerX;
    public float pointerY;
    public long downTime;
    public long moveTime;
    public long upTime;
    /**
     * Four velocity slots, one per property; NaN marks an empty slot.
     */
    public final float[] pendingVelocities;

    public SwipeSpringController() {
        this.alpha = AnimatableFactory.create(1.0f, 0.001f);
        this.scaleX = AnimatableFactory.create(1.0f, ColorMath.EPSILON);
        this.scaleY = AnimatableFactory.create(1.0f, ColorMath.EPSILON);
        this.offsetX = AnimatableFactory.create(0.0f, ColorMath.SCALE_LIMIT);
        this.offsetY = AnimatableFactory.create(0.0f, ColorMath.SCALE_LIMIT);
        this.dragging = StateFactory.mutableStateOf(Boolean.FALSE);
        this.downTime = 0L;
        this.moveTime = 0L;
        this.upTime = 0L;
        this.pendingVelocities = new float[]{Float.NaN, Float.NaN, Float.NaN, Float.NaN};
    }

    public static final void animateSpring(float distance, float damping, float minResponse, ButtonAnimationState scope, AnimatableFloat animatable, float target, float velocity, float threshold) {
        AnimationSpec animationSpec = ColorMath.ORIGIN_VECTOR;
        float remaining = Math.abs(((Number) animatable.getValue()).floatValue() - target);
        float minStrength = Math.abs(ComposeHelpersKt.coerceInFloat(minResponse, -1.0f, 1.0f));
        // The velocity is rescaled by remaining / distance, so a property far from its target
        // starts faster. For example, velocity 0.5, distance 56 and remaining 112 give 1.0, which
        // is then clamped to ±1000. A non-positive distance gives a zero start velocity instead of
        // dividing by it.
        float startVelocity = distance <= 0.0f ? 0.0f : ComposeHelpersKt.coerceInFloat((velocity / distance) * remaining, -1000.0f, 1000.0f);
        // Spring strength is |startVelocity| / 1000, capped at 1 but never below minStrength. With
        // startVelocity 1.0 and minResponse 0.65, the strength is 0.65.
        ObjectsUtil.launch(scope, null, new AnimateToTargetBlock(target, startVelocity, animatable, null, ColorMath.curveParams(damping, Math.min(Math.max(Math.min(Math.abs(startVelocity) / ((float) 1000), 1.0f), minStrength), 1.0f), threshold)), 3);
    }

    public final void animatePending(ButtonAnimationState scope, AnimatableFloat animatable, int index, float target, CubicBezierEasing animationSpec) {
        float velocity = this.pendingVelocities[index];
        // The slot is reset to NaN before launching, so each stored velocity is used once; a slot
        // that is empty or already used passes NaN on.
        this.pendingVelocities[index] = Float.NaN;
        ObjectsUtil.launch(scope, null, new AnimateWithVelocityBlock(velocity, target, animatable, null, animationSpec), 3);
    }

    public final void onFling(Density density, float velocityX, float velocityY, ButtonAnimationState scope) {
        float[] velocities = this.pendingVelocities;
        // A fling discards any velocities stored for animatePending.
        Arrays.fill(velocities, 0, velocities.length, Float.NaN);
        float velocityScale = ColorMath.SCALE_LOW;
        float scaledVelocityX = (velocityX / 1000) * velocityScale;
        float scaledVelocityY = (velocityY / 1000) * velocityScale;
        // At least 1 px, so animateSpring never receives a non-positive distance from here.
        float minDistance = Math.max(density.toPx(28.0f), 1.0f);
        float densityValue = density.getDensity();
        float area = this.width * this.height;
        Pair pair;
        // Before width and height are measured the area is zero, and fixed spring values are used.
        if (area <= 0.0f) {
            pair = new Pair(Float.valueOf(0.42f), Float.valueOf(0.65f));
        } else {
            float smallSide = 56.0f * densityValue;
            float smallArea = smallSide * smallSide;
            float largeSide = 100.0f * densityValue;
            // This is the fraction of the way from a 56 dp square to a 100 dp square. At density
            // 1, an area of 6084 gives (6084 - 3136) / (10000 - 3136) ≈ 0.43 before clamping and
            // easing. Only damping varies with size, from 0.42 to 0.42 + 0.03 × eased; minResponse
            // stays 0.65.
            float fraction = (area - smallArea) / ((largeSide * largeSide) - smallArea);
            float eased = ColorMath.ORIGIN_VECTOR.transform(ComposeHelpersKt.coerceInFloat(fraction, 0.0f, 1.0f));
            pair = new Pair(Float.valueOf((0.030000001f * eased) + 0.42f), Float.valueOf((0.0f * eased) + 0.65f));
        }
        float damping = ((Number) pair.getFirst()).floatValue();
        float minResponse = ((Number) pair.getSecond()).floatValue();
        animateSpring(minDistance, damping, minResponse, scope, this.offsetX, 0.0f, scaledVelocityX, ColorMath.SCALE_LIMIT);
        animateSpring(minDistance, damping, minResponse, scope, this.offsetY, 0.0f, scaledVelocityY, ColorMath.SCALE_LIMIT);
        for (Pair scalePair : (List<Pair>) CoroutineUtils.listOf(new Pair[]{new Pair(this.scaleX, Float.valueOf(scaledVelocityX)), new Pair(this.scaleY, Float.valueOf(scaledVelocityY))})) {
            AnimatableFloat animatable = (AnimatableFloat) scalePair.getFirst();
            float velocity = ((Number) scalePair.getSecond()).floatValue();
            // A scale already within SCALE_STEP of 1 gets a separate launched block instead of a
            // spring.
            if (Math.abs(((Number) animatable.getValue()).floatValue() - 1.0f) < ColorMath.SCALE_STEP) {
                ObjectsUtil.launch(scope, null, new AnimationSuspendLambda(animatable, null, (byte) 7), 3);
            } else {
                animateSpring(minDistance, damping, minResponse, scope, animatable, 1.0f, velocity, ColorMath.EPSILON);
            }
        }
    }
}
