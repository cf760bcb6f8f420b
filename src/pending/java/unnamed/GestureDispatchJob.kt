/*
 * Runs one scroll action on host.scope, picked by mode: 0 scrolls by value, 1 runs a user-input
 * fling, 2 settles with true, and any other mode settles with false.
 */
package unnamed

internal class GestureDispatchJob(
    private val host: DefaultOptions,
    private val value: Long,
    private val mode: Byte
) {

    suspend fun run(): Any? = when (mode.toInt()) {
        0 -> scrollByOffset(host.scope, value)

        1 -> {
            host.scope.scroll(ScrollPriority.UserInput, FlingCoroutine(value, null))
            Unit
        }

        2 -> {
            host.scope.settle(value, true)
            Unit
        }

        else -> {
            host.scope.settle(value, false)
            Unit
        }
    }
}
