/*
 * The fades of show/hide transitions (the toolkit's fadeIn and fadeOut): buildEnter fades in from
 * alpha 0, buildExit fades out to alpha 0, each moved by the given spec. Bit 1 of defaults takes
 * the default spec (a spring of stiffness 1500), bit 2 the default alpha (0).
 */
package unnamed;

import java.util.Collections;

public final class MotionBuilder {
    private MotionBuilder() {
    }

    public static EnterSpec buildEnter(AnimationSpec animationSpec, int defaults) {
        return new EnterSpec(new TransitionData(new FadeEffect(0.0f, spec(animationSpec, defaults)), null, null, null, false, Collections.emptyMap()));
    }

    public static ExitSpec buildExit(AnimationSpec animationSpec, int defaults) {
        return new ExitSpec(new TransitionData(new FadeEffect(0.0f, spec(animationSpec, defaults)), null, null, null, false, Collections.emptyMap()));
    }

    private static AnimationSpec spec(AnimationSpec animationSpec, int defaults) {
        return (defaults & 1) != 0 ? MaterialWidgets.spring(1.0f, 1500.0f, null, 4) : animationSpec;
    }
}
