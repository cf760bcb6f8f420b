/*
 * Keeps at most one pending cs0 value and sends it through sender, pairing it with a ds0 that
 * wraps it. On the Main pass, event type 4 launches PendingEventBlock in mode 0 and type 5
 * launches it in mode 1. ensurePending emits a fresh cs0 when none is held, and drainPending emits
 * the ds0 for a held value and clears it. flushPending does the same drain without suspending, on
 * refresh and on dispose. sender must be set before any of these run.
 */
package unnamed

import kotlin.Unit

class PendingEventController : ModifierNode(), LifecycleListener {

    override fun refresh() {
        flushPending()
    }

    var pending: cs0? = null
    var sender: BoxConstraints? = null

    override fun onEvent(
        event: PointerKey,
        pass: PointerInputState,
        bounds: Long
    ) {
        if (pass == PointerInputState.Main) {
            val type: Byte = event.type
            if (type == 4.toByte()) {
                by0.L(
                    coroutineScope(), null, PendingEventBlock(this, null, 0), 3)
            } else if (type == 5.toByte()) {
                by0.L(
                    coroutineScope(), null, PendingEventBlock(this, null, 1), 3)
            }
        }
    }

    override fun onDispose() {
        flushPending()
    }

    fun ensurePending(continuation: SuspendFunctionFrame): Any? {
        // A frame with the high bit set is this call being resumed.
        val frame: EnsurePendingFrame
        // A frame being resumed carries the high bit in its label, and clearing that bit restores
        // the real label. For example, 0x80000001 becomes 1, the resume after emit.
        if (continuation is EnsurePendingFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = EnsurePendingFrame(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val pendingValue = frame.pendingValue
            WatchLinkUtils.throwIfFailure(result)
            // pending is stored only after emit has finished, so the held value is one the
            // receiver has already been given.
            this.pending = pendingValue
        } else {
            WatchLinkUtils.throwIfFailure(result)
            // When a value is already held, nothing is emitted, so repeated calls produce at most
            // one cs0 until it is drained.
            if (this.pending == null) {
                val pendingValue = cs0()
                val sender = this.sender
                frame.pendingValue = pendingValue
                frame.label = 1
                if (sender!!.emit(pendingValue, frame) === rx.COROUTINE_SUSPENDED) {
                    return rx.COROUTINE_SUSPENDED
                }
                this.pending = pendingValue
            }
        }
        return Unit
    }

    fun drainPending(continuation: SuspendFunctionFrame): Any? {
        // A frame with the high bit set is this call being resumed.
        val frame: DrainPendingFrame
        if (continuation is DrainPendingFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = DrainPendingFrame(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            WatchLinkUtils.throwIfFailure(result)
            // pending is cleared only once the ds0 emit has completed. If the emit fails,
            // throwIfFailure throws first and the value stays held.
            this.pending = null
        } else {
            WatchLinkUtils.throwIfFailure(result)
            val pendingValue = this.pending
            if (pendingValue != null) {
                val exitEvent = ds0(pendingValue)
                val sender = this.sender
                frame.label = 1
                if (sender!!.emit(exitEvent, frame) === rx.COROUTINE_SUSPENDED) {
                    return rx.COROUTINE_SUSPENDED
                }
                this.pending = null
            }
        }
        return Unit
    }

    fun flushPending() {
        val pendingValue = this.pending
        if (pendingValue != null) {
            val exitEvent = ds0(pendingValue)
            // Unlike drainPending this cannot suspend. pending is cleared right after tryEmit,
            // whatever tryEmit returns.
            sender!!.tryEmit(exitEvent)
            this.pending = null
        }
    }
}
