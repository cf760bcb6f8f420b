/*
 * The animated alpha that the save routines' animation kinds drive (DndToggleCoroutine kind 19: a
 * switch row fades out when unavailable, in when on, to 0.7 when off): the toolkit's float
 * Animatable, moved to each target.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

typealias AlphaAnimator = Animatable<Float, AnimationVector1D>

suspend fun AlphaAnimator.fadeOut(target: Float) = animateTo(target)

suspend fun AlphaAnimator.fadeIn(target: Float) = animateTo(target)

suspend fun AlphaAnimator.fadeTo(target: Float) = animateTo(target)
