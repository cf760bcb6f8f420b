/*
 * Sends a list of WifiNetwork items one at a time through the session's client. It records each
 * item's status and publishes progress after every reply, then posts a summary message and calls
 * onFinished. Locals are copied into fields before each suspension and restored by stage: 1
 * resumes after a send, 2 after the 250 ms pause between items, 3 after onFinished on a normal
 * end, and 4 after onFinished before a failure is rethrown. A failed reply, or an ok reply with
 * certain statuses, stops the batch with a message chosen from the status.
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

class BatchSyncRunner(
    val items: ArrayList<*>,
    val sessionState: BulkWifiSyncController,
    val enabled: Boolean,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var stage: Byte = 0
    var listIterator: Iterator<*>? = null
    var current: Any? = null
    /**
     * processed holds the attempted count across suspensions, and index holds the succeeded count
     * rather than a list position.
     */
    var processed: Int = 0
    var index: Int = 0
    var nextIndex: Int = 0
    var position: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.fold({ it }, { WatchLinkUtils.wrapFailure(it) })
        val scope = this.scope as CoroutineScope?
        val stage = this.stage
        val items = this.items
        val state = this.sessionState
        val suspended = COROUTINE_SUSPENDED

        // attempted counts every reply. succeeded counts only ok replies whose status is ACK_OK or
        // SKIPPED_DUP.
        var attempted = 0
        var succeeded = 0
        var position = 0
        var nextPosition = 0
        var iterator: Iterator<*>? = null
        var item: WifiNetwork? = null
        var response: Any? = null
        var resumePoint = 0
        when (stage.toInt()) {
            0 -> WatchLinkUtils.throwIfFailure(result)
            1 -> {
                position = this.position
                nextPosition = nextIndex
                succeeded = index
                attempted = processed
                item = current as WifiNetwork?
                iterator = listIterator
                resumePoint = 1
            }
            // position is not restored here because the pause branch sets it straight from
            // nextPosition.
            2 -> {
                nextPosition = nextIndex
                succeeded = index
                attempted = processed
                iterator = listIterator
                resumePoint = 2
            }
            3 -> {
                WatchLinkUtils.throwIfFailure(result)
                return Unit
            }
            4 -> {
                // A failure saved before onFinished ran is rethrown once onFinished has resumed
                // this coroutine.
                val failure = current as Throwable
                WatchLinkUtils.throwIfFailure(result)
                throw failure
            }
            else -> {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        var failure: Throwable? = null
        var stopMessage: String? = null
        try {
            // On a resume, a failed send or pause rethrows here, inside the try, so it becomes the
            // batch failure below.
            if (resumePoint == 0) {
                iterator = items.iterator()
            } else {
                WatchLinkUtils.throwIfFailure(result)
                response = result
            }
            loop@ while (true) {
                when (resumePoint) {
                    0 -> {
                        if (!iterator!!.hasNext()) {
                            break@loop
                        }
                        // nextPosition is computed before the send. For example, at position 2 it
                        // is 3, and the item's position becomes that value once it is handled.
                        nextPosition = position + 1
                        val next = iterator.next() as WifiNetwork
                        item = next
                        // Each item is marked SENDING before its send, and that status stays until
                        // the reply's status overwrites it.
                        state.updateStatus(next.ssid, "SENDING")
                        val client = state.client
                        this.scope = scope
                        listIterator = iterator
                        current = next
                        processed = attempted
                        index = succeeded
                        nextIndex = nextPosition
                        this.position = position
                        this.stage = 1
                        response = client.send(next, enabled, this)
                        if (response === suspended) {
                            return suspended
                        }
                        resumePoint = 1
                    }
                    1 -> {
                        val sendResult = response as SyncOutcome
                        scope!!.coroutineContext.ensureActive()
                        val id = item!!.ssid
                        val status = sendResult.status
                        val ok = sendResult.answered
                        state.updateStatus(id, status)
                        attempted++
                        if (ok) {
                            // An ok reply with any other status still counts toward attempted but
                            // not toward succeeded.
                            if ("ACK_OK" == status || "SKIPPED_DUP" == status) {
                                succeeded++
                            }
                        }
                        // Progress is published after every reply, so the attempted and succeeded
                        // counts advance as each item completes.
                        val progress = BulkSyncState.copyOf(state.current(), false, null, null, false, false,
                            attempted, 0, succeeded, null, 351)
                        state.update(progress)
                        // These statuses stop the batch even when the send itself succeeded.
                        if (ok && !listOf("WATCH_DISCONNECTED", "UNSUPPORTED_WATCH",
                                "DIRECT_UNAVAILABLE", "ACK_PENDING", "ACK_TIMEOUT").contains(status)) {
                            // The 250 ms pause runs only when another item follows. For example,
                            // with 3 items it runs after positions 0 and 1 but not after 2.
                            if (position + 1 < items.size) {
                                this.scope = scope
                                listIterator = iterator
                                current = null
                                processed = attempted
                                index = succeeded
                                nextIndex = nextPosition
                                this.position = position
                                this.stage = 2
                                if (Timing.delay(250L, this) === suspended) {
                                    return suspended
                                }
                                resumePoint = 2
                            } else {
                                position = nextPosition
                                resumePoint = 0
                            }
                            continue@loop
                        }
                        // A failed reply, or an ok reply with a listed status, ends the loop with
                        // a message chosen from that status. Any other status gets the last
                        // message.
                        stopMessage = when (status) {
                            "ACK_TIMEOUT", "ACK_PENDING" -> "上一项尚无回执，批量同步已暂停。收到回执或手表重新连接后可重试。"
                            "WATCH_DISCONNECTED" -> "手表已断开连接，批量同步已暂停。"
                            "UNSUPPORTED_WATCH" -> "当前手表未声明 Wi-Fi 同步能力，已停止。"
                            "DIRECT_UNAVAILABLE" -> "运动健康直发通道未就绪，请更新或重启运动健康。"
                            else -> "运动健康 :PhoneService 未应答，批量同步已暂停。"
                        }
                        break@loop
                    }
                    else -> {
                        position = nextPosition
                        resumePoint = 0
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the loop is held, so the summary and onFinished can still run
            // before it is rethrown.
            failure = e
        }

        if (failure == null) {
            // The summary and onFinished run only while the scope is active and no stop was
            // requested. Otherwise the coroutine just returns.
            if (scope!!.isActive && !state.stopRequested) {
                // Without a stop message, the summary reports attempted out of the item count,
                // plus succeeded. For example, it reads 3 / 5 with 2 successes.
                val message = stopMessage ?: CollectionFactory.buildInterleaved(attempted, items.size, "已完成 ", " / ",
                    "（成功或已同步 ").append(succeeded).append(" 个）。").toString()
                state.update(BulkSyncState.copyOf(state.current(), false, null, null, false, false, 0, 0, 0, message, 239))
                val onFinished = state.onFinished
                this.scope = null
                listIterator = null
                current = null
                processed = attempted
                index = succeeded
                // Stage 3 is set before onFinished runs, so a resume after it simply returns Unit.
                this.stage = 3
                if (onFinished.invoke(this) === suspended) {
                    return suspended
                }
            }
            return Unit
        }

        // On failure the summary always uses the counts message, never a stop message.
        if (scope!!.isActive && !state.stopRequested) {
            val message = CollectionFactory.buildInterleaved(attempted, items.size, "已完成 ", " / ",
                "（成功或已同步 ").append(succeeded).append(" 个）。").toString()
            state.update(BulkSyncState.copyOf(state.current(), false, null, null, false, false, 0, 0, 0, message, 239))
            val onFinished = state.onFinished
            this.scope = null
            listIterator = null
            current = failure
            processed = attempted
            index = succeeded
            this.stage = 4
            if (onFinished.invoke(this) === suspended) {
                return suspended
            }
        }
        // The failure is rethrown when the scope is inactive, when a stop was requested, or when
        // onFinished returned without suspending.
        throw failure
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        @Suppress("UNCHECKED_CAST")
        return (create(p2 as Continuation<Any?>?, scope) as BatchSyncRunner).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(lw1: Continuation<*>?, value: Any?): Continuation<*> {
        val runner = BatchSyncRunner(items, sessionState, enabled, lw1 as Continuation<Any?>?)
        runner.scope = value
        return runner
    }
}
