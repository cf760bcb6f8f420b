/*
 * Wraps a flow's sink for one collection, in the collector's coroutine context. Once released
 * (when the producer returns, throws or is cancelled), a further emit is a broken flow and throws.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CheckedCollector(private val collector: FlowSink, val collectContext: CoroutineContext) : FlowSink {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission after the collection ended" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
