/*
 * Collects source.flow into a new list through ItemCollectorCallback, which receives that list,
 * sink and mode.
 */
package unnamed

class ItemCollector(
    private val mode: Byte,
    private val source: BoxConstraints,
    private val sink: ValueSetter
) {
    suspend fun collect() {
        val collected = ArrayList<Any?>()
        source.flow.collect(ItemCollectorCallback(collected, sink, mode))
    }
}
