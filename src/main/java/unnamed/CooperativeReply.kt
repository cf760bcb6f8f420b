/*
 * The three ends of one cooperative control request (ConfigStore.controlX). The result receiver
 * and the timeout share one done flag, so whichever comes first delivers the status and the other
 * does nothing. A reply counts only with result code 1 and the request id that was sent; any other
 * ordered-broadcast result (no host receiver ran) means the host is unavailable.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class CooperativeTimeout<T : CooperativeStatus>(
    private val done: AtomicBoolean,
    private val onResult: (T) -> Unit,
    private val target: CooperativeTarget<T>,
) : Runnable {
    override fun run() {
        if (done.compareAndSet(false, true)) onResult(target.failed(CooperativeState.TIMEOUT))
    }
}

class CooperativeUnavailable<T : CooperativeStatus>(
    private val onResult: (T) -> Unit,
    private val target: CooperativeTarget<T>,
) : Runnable {
    override fun run() = onResult(target.failed(CooperativeState.UNAVAILABLE))
}

class CooperativeResultReceiver<T : CooperativeStatus>(
    private val done: AtomicBoolean,
    private val handler: Handler,
    private val timeout: Runnable,
    private val requestId: String,
    private val onResult: (T) -> Unit,
    private val target: CooperativeTarget<T>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!done.compareAndSet(false, true)) return
        handler.removeCallbacks(timeout)
        val extras = getResultExtras(false)
        onResult(
            if (resultCode == 1 && extras != null && requestId == extras.getString("request")) target.parse(extras)
            else target.failed(CooperativeState.UNAVAILABLE)
        )
    }
}
