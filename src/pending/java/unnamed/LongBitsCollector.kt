/*
 * Emits each value of a set stored as an optional explicit array plus two 64-bit masks offset from
 * baseValue. It emits the array first, then the lowerBits values, then the upperBits values, in
 * ascending order.
 */
package unnamed

class LongBitsCollector(
    private val source: FlowDispatcher,
) {
    suspend operator fun invoke(collector: ContinuationCallback) {
        val upper = source.upperBits
        val base = source.baseValue
        val lower = source.lowerBits
        val words = source.extraValues
        if (words != null) {
            for (i in words.indices) {
                collector.emit(words[i])
            }
        }
        if (lower != 0L) {
            for (i in 0..63) {
                // With base 10 and lower 0b101, this emits 10 and 12.
                if (lower and (1L shl i) != 0L) {
                    collector.emit(base + i)
                }
            }
        }
        if (upper != 0L) {
            for (i in 0..63) {
                if (upper and (1L shl i) != 0L) {
                    // Upper bits start 64 above base.
                    collector.emit(base + i + 64)
                }
            }
        }
    }
}
