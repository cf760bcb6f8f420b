/*
 * Maps the subscriber count to commands. Any positive count emits START. Zero yields once and then
 * emits STOP.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingCommand as StartStopCommand

// Starts while there are subscribers; otherwise stops, then resets the replay cache
fun startStop(): suspend CommandFlow.(Int) -> Unit = { subscriberCount ->
    if (subscriberCount > 0) {
        emit(StartStopCommand.START)
    } else {
        delay(0L)
        emit(StartStopCommand.STOP)
        delay(Long.MAX_VALUE)
        emit(StartStopCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
