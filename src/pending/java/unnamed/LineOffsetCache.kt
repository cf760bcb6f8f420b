/*
 * Serves two separate uses, depending on the constructor. Built from a TextLayoutSource, it caches
 * the last measured edge position of a text offset. Built from a SuspendAction, it adds up the
 * numbers that action returns. Each method casts source to the type it needs.
 */
package unnamed

class LineOffsetCache {
    val source: Any
    var cachedKey: Int
    var accumulated: Float = 0f

    constructor(layoutField: TextLayoutSource) {
        this.source = layoutField
        // For any non-negative offset, a computed key is at least 0, so it never equals -1 and the
        // first call always measures.
        this.cachedKey = -1
    }

    constructor(cachedKey: Int, suspendAction: SuspendAction) {
        this.cachedKey = cachedKey
        this.source = suspendAction
    }

    fun measureOffset(offset: Int, useLine: Boolean, cache: Boolean, leading: Boolean): Float {
        val textLayoutSource = source as TextLayoutSource
        var isAtBoundary = 0
        if (useLine) {
            val line =
                HealthSyncUtils.getLineForOffsetAdjusted(textLayoutSource.layout, offset, useLine)
            val lineStart = textLayoutSource.layout.getLineStart(line)
            val lineEnd = textLayoutSource.lineEnd(line)
            if (offset == lineStart || offset == lineEnd) {
                isAtBoundary = 1
            }
        }
        // The cache key packs the offset together with the boundary and edge flags
        val key = (offset shl 2) + if (leading) {
            if (isAtBoundary != 0) 0 else 1
        } else {
            if (isAtBoundary != 0) 2 else 3
        }
        // On a hit, accumulated holds the edge width stored by an earlier cached call.
        if (cachedKey == key) {
            return accumulated
        }
        val edgeWidth = if (leading) {
            textLayoutSource.leadingEdge(offset, useLine)
        } else {
            textLayoutSource.trailingEdge(offset, useLine)
        }
        // Only calls with cache set replace the stored key and width. Other calls return a fresh
        // value and leave the cache as it was.
        if (cache) {
            cachedKey = key
            accumulated = edgeWidth
        }
        return edgeWidth
    }

    suspend fun accumulate(width: Float) {
        // The action's result must be a Number. Each call adds it to the running total.
        val delta = (source as SuspendAction).invoke(width) as Number
        accumulated += delta.toFloat()
    }
}
