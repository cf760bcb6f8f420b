/*
 * Stand-in for androidx.compose.animation.core (Compose UI for Android can't be had here). Per the
 * build plan animation does the least that lets the code run: every animation jumps to its target
 * at once, runs its frame block one time with the final value, and keeps the specs it was given.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.mutableStateOf

/** How a value moves to its target. */
interface AnimationSpec<T>

/** A tween: moves to the target in a fixed time. */
data class TweenSpec<T>(val durationMillis: Int = 300, val delay: Int = 0) : AnimationSpec<T>

fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0): TweenSpec<T> = TweenSpec(durationMillis, delayMillis)

/** How a fling slows down; gives where a value thrown at a velocity comes to rest. */
interface DecayAnimationSpec<T> {
    fun calculateTargetValue(initialValue: T, initialVelocity: T): T
}

/** The per-value vector type of an animation; the stand-in animates floats only. */
abstract class AnimationVector

class AnimationVector1D(var value: Float) : AnimationVector()

/** What a running animation's frame block sees. */
class AnimationScope<T, V : AnimationVector>(val value: T, val velocity: T, val targetValue: T)

/** A value that can be snapped or animated; its value is snapshot state, so readers recompose. */
class Animatable<T, V : AnimationVector>(initialValue: T, val visibilityThreshold: T? = null) {
    private val state = mutableStateOf(initialValue)

    val value: T get() = state.value
    var targetValue: T = initialValue
        private set
    var isRunning: Boolean = false
        private set

    suspend fun snapTo(targetValue: T) {
        this.targetValue = targetValue
        state.value = targetValue
    }

    suspend fun animateTo(targetValue: T, animationSpec: AnimationSpec<T>? = null): T {
        snapTo(targetValue)
        return targetValue
    }
}

fun Animatable(initialValue: Float, visibilityThreshold: Float = 0.01f): Animatable<Float, AnimationVector1D> =
    Animatable(initialValue, visibilityThreshold)

/** The current value and velocity of an animation run by hand. */
class AnimationState<T, V : AnimationVector>(initialValue: T, initialVelocity: T) {
    var value: T = initialValue
        internal set
    var velocity: T = initialVelocity
        internal set
}

fun AnimationState(initialValue: Float, initialVelocity: Float = 0f): AnimationState<Float, AnimationVector1D> =
    AnimationState(initialValue, initialVelocity)

/** Decays the value from its velocity to where the spec says it rests, in one frame. */
suspend fun AnimationState<Float, AnimationVector1D>.animateDecay(
    animationSpec: DecayAnimationSpec<Float>,
    sequentialAnimation: Boolean = false,
    block: AnimationScope<Float, AnimationVector1D>.() -> Unit = {},
) {
    val target = animationSpec.calculateTargetValue(value, velocity)
    value = target
    velocity = 0f
    AnimationScope<Float, AnimationVector1D>(target, 0f, target).block()
}

/** Moves the value to targetValue in one frame. */
suspend fun <T, V : AnimationVector> AnimationState<T, V>.animateTo(
    targetValue: T,
    animationSpec: AnimationSpec<T>? = null,
    sequentialAnimation: Boolean = false,
    block: AnimationScope<T, V>.() -> Unit = {},
) {
    value = targetValue
    AnimationScope<T, V>(targetValue, velocity, targetValue).block()
}
