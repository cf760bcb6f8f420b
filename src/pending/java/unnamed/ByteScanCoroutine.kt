/*
 * Walks the metadata array one 64-bit word at a time, eight slot bytes per word, and yields the
 * element stored in each occupied slot.
 */
package unnamed

// Lazily yields the element of every occupied slot, storing the slot index in the enumerator first
fun scanBytes(bytes: ElementSetView, enumerator: ByteEnumerator): Iterator<Any?> = iterator {
    val metadata = bytes.set.metadata
    val end = metadata.size - 2

    // With fewer than two words, end is negative and nothing is scanned.
    if (end < 0) return@iterator

    var s = 0
    while (true) {
        var w = metadata[s]

        // Skip words whose eight slots are all empty or deleted
        if (((w.inv() shl 7) and w and 0x8080808080808080UL.toLong()) != 0x8080808080808080UL.toLong()) {
            // The last word holds one slot fewer
            val count = 8 - ((s - end).inv() ushr 31)

            // count is 8 while s < end, because (s - end).inv() is non-negative. At s == end it is
            // -1 ushr 31 = 1, giving 7.
            for (i in 0 until count) {
                // A clear high bit marks an occupied slot
                if ((w and 0xFFL) < 0x80L) {
                    // For example, slot 3 of word 2 maps to element 2*8 + 3 = 19.
                    val idx = (s shl 3) + i
                    enumerator.current = idx
                    yield(bytes.set.elements[idx])
                }
                w = w shr 8
            }

            if (count != 8) return@iterator
        }

        if (s == end) return@iterator
        s++
    }
}
