/*
 * Runs one touch gesture of a stretch effect. It waits for a press and re-bases the drag origins
 * if the offset or scale animations are already running. It then follows a single tracked pointer,
 * turning its distance from those origins into rubber-banded offset and scale targets for the
 * controller's per-axis animations. The controller holds the shared state: origins, last position,
 * pressed flag and interrupted targets. The gesture ends by passing the measured fling velocity,
 * or zero when cancelled, to controller.release.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.min

/**
 * blockCondition holds an optional provider; when one is set, the press is read on the Final pass,
 * and the whole gesture is skipped while the provider returns true.
 */
internal class OverscrollStretchLoop(
    private val controller: SwipeSpringController,
    private val blockCondition: ValueSetter<ValueProvider<Boolean>?>,
    private val scope: CoroutineScope?
) {

    suspend fun AwaitPointerEventScope.trackStretch() {
        val condition = blockCondition.value
        // Without a block condition the press is taken on the Main pass, with one on Final; a down
        // that was already consumed is accepted either way.
        val down = awaitFirstDown(
            requireUnconsumed = false,
            pass = if (condition == null) PointerEventPass.Main else PointerEventPass.Final
        )
        if (condition != null && condition.get()) {
            // Blocked: only wait until every pointer is lifted
            do {
                val event = awaitPointerEvent(PointerEventPass.Final)
            } while (event.changes.any { it.pressed })
            // Returns without touching the controller, so isPressed is never set and nothing is
            // released.
            return
        }

        val velocityTracker = DragVelocityTracker()
        velocityTracker.addPosition(down.uptimeMillis, down.position)
        var pointerId = down.id
        // interruptedTargets is indexed 0 to 3 for offsetX, offsetY, scaleX and scaleY, the same
        // axis indices passed to AxisStopJob and animateAxis.
        val targets = controller.interruptedTargets
        controller.isPressed.value = true

        // When grabbing a running animation, move the origins so the drag continues from the current stretch
        val offsetLimit = 28.dp.toPx()
        val offsetRunning = controller.offsetX.isRunning || controller.offsetY.isRunning
        controller.offsetOrigin = if (offsetRunning) {
            val rawX = ColorMath.rubberBandInverse(controller.offsetX.value, 0.05f, offsetLimit)
            val rawY = ColorMath.rubberBandInverse(controller.offsetY.value, 0.05f, offsetLimit)
            down.position - Offset(rawX, rawY)
        } else {
            down.position
        }

        val scaleRunning = controller.scaleX.isRunning || controller.scaleY.isRunning
        controller.scaleOrigin = if (scaleRunning) {
            val maxScale = ColorMath.maxScale(controller.contentWidth, controller.contentHeight)
            val scaleX = controller.scaleX.value
            val scaleY = controller.scaleY.value
            // Ties go to the horizontal axis, and only the larger scale is re-based, along one
            // axis.
            val horizontal = scaleX >= scaleY
            val dominantScale = if (horizontal) scaleX else scaleY
            val scaleLimit = 150.dp.toPx()
            // Turns the current scale back into a drag distance: with maxScale 1.2 and scale 1.1
            // the fraction is 0.5, so half of scaleLimit goes through rubberBandInverse; a scale
            // at or past maxScale is capped at fraction 1, and a scale of exactly 1 gives distance
            // 0.
            val distance = if (dominantScale != 1f) {
                val range = maxScale - 1f
                if (range <= 0f) {
                    1f
                } else if (!(scaleLimit <= 0f)) {
                    ColorMath.rubberBandInverse(min((dominantScale - 1f) / range, 1f) * scaleLimit, 0.55f, scaleLimit)
                } else {
                    0f
                }
            } else {
                0f
            }
            down.position - if (horizontal) Offset(distance, 0f) else Offset(0f, distance)
        } else {
            down.position
        }
        controller.lastPosition = down.position

        // NaN marks an axis as not interrupted; only axes whose animation was running get their
        // old target stored before their stop jobs are launched.
        targets.fill(Float.NaN)
        if (scope != null) {
            if (offsetRunning) {
                targets[0] = controller.offsetX.targetValue
                targets[1] = controller.offsetY.targetValue
                scope.launch(block = AxisStopJob(controller, null, 0))
                scope.launch(block = AxisStopJob(controller, null, 1))
            }
            if (scaleRunning) {
                targets[2] = controller.scaleX.targetValue
                targets[3] = controller.scaleY.targetValue
                scope.launch(block = AxisStopJob(controller, null, 2))
                scope.launch(block = AxisStopJob(controller, null, 3))
            }
        }

        var cancelled = false
        while (true) {
            val changes = awaitPointerEvent(PointerEventPass.Final).changes

            // A finger pressed in this very event takes over the drag, even while the tracked one
            // is still down.
            val newPointer = changes.firstOrNull { it.pressed && !it.previousPressed && it.id != pointerId }
            if (newPointer != null) {
                pointerId = newPointer.id
                switchPointer(newPointer, velocityTracker)
                continue
            }

            val tracked = changes.firstOrNull { it.id == pointerId }
            if (tracked != null && tracked.pressed) {
                // Someone else consumed the movement: give up the stretch
                if (tracked.positionChangeIgnoreConsumed() != Offset.Zero && tracked.isConsumed) {
                    cancelled = true
                    break
                }
                val position = tracked.position
                velocityTracker.addPosition(tracked.uptimeMillis, position)
                controller.lastPosition = position
                val launchScope = scope ?: continue
                // Each delta is measured from its own origin, because offset and scale may have
                // been re-based to different starting points.
                val offsetDelta = position - controller.offsetOrigin
                val scaleDelta = position - controller.scaleOrigin
                val offsetSpec = ColorMath.followSpec(0.15f, 0.15f, ColorMath.offsetThreshold)
                // Dead zone of 5 px on each axis: a delta of (3, -4) leaves the offset animations
                // alone, while (6, 0) retargets both axes.
                if (abs(offsetDelta.x) >= 5f || abs(offsetDelta.y) >= 5f) {
                    val limit = 28.dp.toPx()
                    val targetX = ColorMath.rubberBand(offsetDelta.x, 0.05f, limit)
                    val targetY = ColorMath.rubberBand(offsetDelta.y, 0.05f, limit)
                    controller.animateAxis(launchScope, controller.offsetX, 0, targetX, offsetSpec)
                    controller.animateAxis(launchScope, controller.offsetY, 1, targetY, offsetSpec)
                }
                if (abs(scaleDelta.x) >= 5f || abs(scaleDelta.y) >= 5f) {
                    val scaleSpec = ColorMath.followSpec(0.15f, 0.15f, ColorMath.scaleThreshold)
                    val limit = 150.dp.toPx()
                    val maxScale = ColorMath.maxScale(controller.contentWidth, controller.contentHeight)
                    val distanceX = abs(scaleDelta.x)
                    val distanceY = abs(scaleDelta.y)
                    // Each axis distance yields its own (scaleX, scaleY) pair, and the boolean
                    // tells stretchScales which axis the distance came from.
                    val scalesForX = ColorMath.stretchScales(distanceX, limit, maxScale, true)
                    val scalesForY = ColorMath.stretchScales(distanceY, limit, maxScale, false)
                    val total = distanceX + distanceY
                    // Movement along one axis uses that axis's pair directly; for distances 30 and
                    // 10 the weights are 0.75 and 0.25, so the X pair dominates the blend.
                    val scales = if (total <= 0f) {
                        Pair(1f, 1f)
                    } else if (!(distanceY <= 0f)) {
                        if (distanceX <= 0f) {
                            scalesForY
                        } else {
                            val weightX = distanceX / total
                            val weightY = distanceY / total
                            // Weighted geometric mean of both axis results
                            Pair(
                                exp(ln(scalesForY.first) * weightY + ln(scalesForX.first) * weightX),
                                exp(ln(scalesForY.second) * weightY + ln(scalesForX.second) * weightX)
                            )
                        }
                    } else {
                        scalesForX
                    }
                    controller.animateAxis(launchScope, controller.scaleX, 2, scales.first, scaleSpec)
                    controller.animateAxis(launchScope, controller.scaleY, 3, scales.second, scaleSpec)
                }
                continue
            }

            // The tracked finger is up or missing but another one is still down, so the drag moves
            // to that finger instead of ending.
            val replacement = changes.firstOrNull { it.pressed && it.id != pointerId }
            if (replacement != null) {
                pointerId = replacement.id
                switchPointer(replacement, velocityTracker)
                continue
            }

            // The last pointer has lifted, and its final position is added so the release velocity
            // includes the lift sample.
            if (tracked != null) {
                velocityTracker.addPosition(tracked.uptimeMillis, tracked.position)
            }
            cancelled = false
            break
        }

        controller.isPressed.value = false
        val velocity = if (cancelled) {
            null
        } else {
            // Float.MAX_VALUE bounds leave the measured velocity effectively unclamped.
            velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE))
        }
        controller.release(this, velocity?.x ?: 0f, velocity?.y ?: 0f, scope)
    }

    // Hands the drag over to another pointer while keeping the current stretch
    private fun switchPointer(change: PointerInputChange, velocityTracker: DragVelocityTracker) {
        val position = change.position
        // Keeps the gap between the last position and each origin: with last (100, 100), origin
        // (80, 90) and a new finger at (300, 50), the origin becomes (280, 40), so the delta stays
        // (20, 10) and the stretch does not jump.
        controller.offsetOrigin = position - (controller.lastPosition - controller.offsetOrigin)
        controller.scaleOrigin = position - (controller.lastPosition - controller.scaleOrigin)
        controller.lastPosition = position
        // Samples from the previous finger are dropped, so the velocity comes from the new finger
        // alone.
        resetTracking(velocityTracker)
        velocityTracker.addPosition(change.uptimeMillis, position)
    }

    private fun resetTracking(velocityTracker: DragVelocityTracker) {
        // Relies on axisTrackers being an AxisTrackerPair; any other type makes this cast throw.
        val trackers = velocityTracker.axisTrackers as AxisTrackerPair
        val xTracker = trackers.xTracker
        xTracker.samples.fill(null)
        xTracker.sampleIndex = 0
        val yTracker = trackers.yTracker
        yTracker.samples.fill(null)
        yTracker.sampleIndex = 0
        trackers.lastMoveTime = 0L
    }
}
