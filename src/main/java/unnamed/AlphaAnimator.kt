/*
 * The animated alpha that the save routines' animation kinds drive (DndToggleCoroutine kind 19: a
 * switch row fades out when unavailable, in when on, to 0.7 when off; AlphaAnimationTask kinds 0
 * and 1): the toolkit's float Animatable, moved to each target.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

typealias AlphaAnimator = Animatable<Float, AnimationVector1D>

suspend fun AlphaAnimator.fadeOut(target: Float) = animateTo(target)

suspend fun AlphaAnimator.fadeIn(target: Float) = animateTo(target)

suspend fun AlphaAnimator.fadeTo(target: Float) = animateTo(target)

/** AlphaAnimationTask's names for the same animatable: a fading alpha (kind 0) and a moving float (kind 1). */
typealias FadeAnimator = AlphaAnimator

typealias FloatAnimator = AlphaAnimator

/** Moves the value to target along spec (the toolkit's animateTo with a spec of the project's AnimationSpec). */
@Suppress("UNCHECKED_CAST")
suspend fun AlphaAnimator.animate(target: Float, spec: androidx.compose.animation.core.AnimationSpec<*>) =
    animateTo(target, spec as androidx.compose.animation.core.AnimationSpec<Float>)
