/*
 * Receives the values of a ValueFlow, one at a time.
 */
package unnamed

fun interface FlowSink {
    suspend fun emit(value: Any?)
}
