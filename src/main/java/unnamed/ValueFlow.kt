/*
 * A cold stream of values: collect runs the stream's producer, which hands each value to the sink.
 */
package unnamed

interface ValueFlow {
    suspend fun collect(collector: FlowSink)
}
