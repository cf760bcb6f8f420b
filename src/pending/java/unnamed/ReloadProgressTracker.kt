/*
 * Follows one pointer's drag and turns its movement into a progress fraction and, when the drag
 * ends, a velocity. run waits for the first pointer task and may swallow the whole gesture.
 * Otherwise it follows events for that same pointer id, sends clamped progress to progressListener
 * while dragging and sends the scaled velocity to resultListener after the loop. config.busyState
 * is true while the tracking loop runs. The finally block resets it and reports velocity even when
 * the coroutine is cancelled mid-drag.
 */
package unnamed

class ReloadProgressTracker(
    private val config: ReloadConfig,
    private val reverse: Boolean,
    private val progressListener: ContentCallback,
    private val resultListener: ResultListener,
) {
    suspend fun run(session: SessionStore) {
        val busy = config.busyState

        val task = session.awaitTask()
        // While config.active is set, the gesture is consumed without touching busyState or
        // reporting anything.
        if (config.active) {
            task.cancel()
            // Consume every following event until no pointer is pressed any more
            while (true) {
                val scope = session.runSequence(ScopeDirection.Main)
                for (item in scope.tasks) {
                    item.cancel()
                }
                if (scope.tasks.none { it.done }) return
            }
        }

        busy.value = true;

        // skip is 1 only when config.flag is false; with flag set the slop check below never
        // passes, so no progress or velocity is ever reported.
        val skip = if (!config.flag) 1 else 0
        val baseProgress = (config.progressSource.get() as Number).toFloat()
        val direction = if (reverse) -1f else 1f

        // Duration is the upper 32 bits of session.cache.size, floored at 1 so the velocity
        // division never uses zero or a fraction.
        val dur = (session.cache.size shr 32).toInt().toFloat()
        val duration = if (dur < 1f) 1f else dur

        val scaleVal = session.scaleOf(ScaleConstants.trackLength)
        // The same floor of 1 keeps progress finite when the track length scales to zero.
        val scale = if (scaleVal < 1f) 1f else scaleVal

        val accumulator = InputViewHelper()
        // Seeding the tracker with the down event gives the velocity its first sample.
        ObjectsUtil.updatePointerTracking(accumulator, task)

        var active = false
        try {
            while (true) {
                val scope = session.runSequence(ScopeDirection.Main)
                // The loop ends once the first pointer's id no longer appears among the events.
                val item = scope.tasks.firstOrNull { it.id == task.id } ?: break
                val position = item.position
                ObjectsUtil.updatePointerTracking(accumulator, item)
                if (ChangeChecks.isReleased(item)) {
                    if (active) {
                        // Only an active drag consumes the release event.
                        item.cancel()
                    }
                    break
                }
                // Dragging starts once the pointer has moved further than the touch slop
                if (!active && skip != 0 &&
                    OffsetMath.distance(OffsetMath.minus(position, task.position)) > session.settings().touchSlop()
                ) {
                    config.dragState.value = true
                    active = true
                }
                if (active) {
                    item.cancel()
                    // Uses the float stored in the upper 32 bits of each packed position, as in
                    // this example: start 100, current 160, scale 300 and base 0.2 give 60 / 300 +
                    // 0.2 = 0.4, and with reverse the result is -0.2 + 0.2 = 0.0.
                    val progress = (Float.fromBits((position shr 32).toInt()) -
                        Float.fromBits((task.position shr 32).toInt())) * direction / scale + baseProgress
                    progressListener.invoke(progress.coerceIn(0f, 1f))
                }
            }
        } finally {
            busy.value = false

            if (active) {
                // The x part of the tracked velocity is signed by direction and divided by
                // duration; 600 with reverse and duration 2 gives -300.
                val velocity = VelocityMath.x(
                    accumulator.computeVelocity(VectorFactory.pack(Float.MAX_VALUE, Float.MAX_VALUE))
                ) * direction / duration
                resultListener.invoke(velocity)
            }
        }
    }
}
