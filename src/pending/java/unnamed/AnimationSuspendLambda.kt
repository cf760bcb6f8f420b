/*
 * Runs one animation on owner chosen by variant: 0 to 4 run animateSpecs with a start and end
 * spec, 5 and 6 animate to 0 or 1 with LinearOutEasing, and any other value snaps to 1.
 */
package unnamed

// One body per launched animation; the variant selects which one runs
suspend fun animationVariant(owner: AnimatedValueScope, variant: Int) {
    when (variant) {
        0 -> SpecAnimations.animateSpecs(owner, SpecAnimations.baseSpec, SpecAnimations.baseSpec)

        // Only variant 1 uses alternateEndSpec and only variant 3 uses alternateStartSpec.
        1 -> SpecAnimations.animateSpecs(owner, SpecAnimations.baseSpec, SpecAnimations.alternateEndSpec)

        2 -> SpecAnimations.animateSpecs(owner, SpecAnimations.baseSpec, SpecAnimations.baseSpec)

        3 -> SpecAnimations.animateSpecs(owner, SpecAnimations.alternateStartSpec, SpecAnimations.baseSpec)

        4 -> SpecAnimations.animateSpecs(owner, SpecAnimations.baseSpec, SpecAnimations.baseSpec)

        5 -> owner.animateTo(0f, EasingCurves.LinearOutEasing)

        6 -> owner.animateTo(1f, EasingCurves.LinearOutEasing)

        else -> owner.snapTo(1f)
    }
}
