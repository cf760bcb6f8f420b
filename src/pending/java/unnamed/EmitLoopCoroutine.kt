/*
 * Walks the emitter's linked entries in order and hands each entry's element to the
 * MotionSourceHolder that k stores in source, suspending after every one. Before each yield, the
 * loop state is copied into fields: the next index, the link array, the emitter and the sink. A
 * resume restores those fields and continues at the following entry. Iteration starts at the
 * entries' head and ends when an index equals Int.MAX_VALUE.
 */
package unnamed

import kotlin.Unit

class EmitLoopCoroutine(
    val emitter: CallbackDispatcher,
    val sink: SetIterator,
    continuation: lw?,
) : xx1(continuation), Function2<Any?, Any?, Any?> {
    var savedSink: SetIterator? = null
    var savedEmitter: CallbackDispatcher? = null
    var savedLinks: LongArray? = null
    var nextIndex: Int = 0
    var started: Boolean = false
    var source: lw? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val holder = p1 as MotionSourceHolder?
        return (k(p2 as lw?, holder) as EmitLoopCoroutine).p(Unit)
    }

    override fun k(
        lw1: lw?,
        value: Any?
    ): lw {
        val coroutine = EmitLoopCoroutine(emitter, sink, lw1)
        coroutine.source = value as lw?
        return coroutine
    }

    override fun p(result: Any?): Any? {
        val started = this.started
        val index: Int
        val links: LongArray?
        val state: CallbackDispatcher?
        val target: SetIterator?
        val holder: MotionSourceHolder?
        if (started) {
            if (!started) {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            index = nextIndex
            links = savedLinks
            state = savedEmitter
            target = savedSink
            holder = source as MotionSourceHolder?
            WatchLinkUtils.throwIfFailure(result)
        } else {
            WatchLinkUtils.throwIfFailure(result)
            holder = source as MotionSourceHolder?
            state = emitter
            val group = state.entries
            links = group.links
            index = group.head
            target = sink
        }
        // Int.MAX_VALUE serves as the end marker. It covers both an empty group, where the head is
        // already the marker, and the end of the chain.
        if (index != Int.MAX_VALUE) {
            // The index of the following entry sits in bits 31..61 of the link word.
            val following = (links!![index] shr 31 and 0x7FFFFFFFL).toInt()
            // The sink's currentIndex is set before yielding, so during the yield it names the
            // entry whose element the holder is receiving.
            target!!.currentIndex = index
            val payload = state!!.entries.elements[index]
            source = holder
            savedSink = target
            savedEmitter = state
            savedLinks = links
            nextIndex = following
            this.started = true
            holder!!.yieldValue(payload, this)
            // The coroutine always suspends after a yield, and the walk goes on only when the
            // holder resumes it.
            return rx.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
