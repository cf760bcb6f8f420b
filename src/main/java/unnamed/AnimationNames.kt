/*
 * The animation toolkit's types and builders under the names the project's Kotlin files use
 * without an import (they are in package unnamed), and ReminderToggleCoroutine's toggle and flash
 * motion: keyframes { } builds the project's KeyframesSpec (the stand-in keeps the frames, not their
 * easing); flashAnimationSpec is a tween (AnimationSpecs.tween, as AlphaAnimationTask's fades);
 * FlashSpecValues are the flash's duration and easing, the ones AlphaAnimationTask's fades use
 * (ColorTints.minWidth, ColorTints.gradientMidHsv); the toggle bounce's easings are the standard
 * motion curve (MotionDefaults.standardEasing) while active and that fade easing while not.
 */
package unnamed

typealias Animatable<T, V> = androidx.compose.animation.core.Animatable<T, V>

typealias AnimationVector1D = androidx.compose.animation.core.AnimationVector1D

val activeToggleEasing: EasingCurve = MotionDefaults.standardEasing

val inactiveToggleEasing: EasingCurve = ColorTints.gradientMidHsv

object FlashSpecValues {
    val primary: Int = ColorTints.minWidth.toInt()
    val secondary: EasingCurve = ColorTints.gradientMidHsv
}

@Suppress("UNCHECKED_CAST")
fun flashAnimationSpec(durationMillis: Int, easing: EasingCurve, defaults: Int): androidx.compose.animation.core.AnimationSpec<Float> =
    AnimationSpecs.tween(durationMillis, easing, defaults) as androidx.compose.animation.core.AnimationSpec<Float>

/** The keyframes { } block's receiver: the duration, and value at time (using an easing). */
class KeyframesConfig(val spec: KeyframesSpec) {
    var durationMillis: Int
        get() = spec.durationMillis
        set(value) {
            spec.durationMillis = value
        }

    infix fun Float.at(timeMillis: Int): Float {
        spec.at(this, timeMillis)
        return this
    }

    infix fun Float.using(easing: EasingCurve) = Unit
}

@Suppress("UNCHECKED_CAST")
fun keyframes(init: KeyframesConfig.() -> Unit): androidx.compose.animation.core.AnimationSpec<Float> =
    AnimationSpecFactory.createSpec { KeyframesConfig(it as KeyframesSpec).init() } as androidx.compose.animation.core.AnimationSpec<Float>
