/*
 * The app's side of one network's push to the watch (BatchSyncRunner's client): the network
 * goes to Huawei Health's :PhoneService as the ordered broadcast <APP>.wifi.SYNC_ONE_V1 (request,
 * at, elapsed, ssid, password, encodeType, capabilities, hidden, force), with the sender's identity
 * shared as its receiver (ControlCommandReceiver) checks it. The reply (result code 1 echoing the
 * request, status, ackCode) comes back as a SyncOutcome through SettingsResultReceiver's Wi-Fi
 * mode; no reply within 8 s, or a send that fails, is HEALTH_UNREACHABLE (DeferredJob kind 21).
 */
package unnamed

import android.app.BroadcastOptions
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine

class WifiSyncClient {
    /** BatchSyncRunner's call from its frame: COROUTINE_SUSPENDED until the reply resumes it. */
    fun send(network: WifiNetwork, force: Boolean, continuation: Continuation<Any?>): Any? =
        (suspend { sync(network, force) }).startCoroutineUninterceptedOrReturn(continuation)

    suspend fun sync(network: WifiNetwork, force: Boolean): SyncOutcome = suspendCancellableCoroutine { c ->
        val context = ConfigStore.appContext
        val handler = Handler(Looper.getMainLooper())
        val responded = AtomicBoolean()
        val callback = ConsumerTask(c, 12)
        val timeout = DeferredJob(responded, callback, 21)
        val request = UUID.randomUUID().toString()
        val intent = cooperativeIntent("io.github.exampledev.watchlink.wifi.SYNC_ONE_V1", "com.huawei.health")
            .putExtra("request", request)
            .putExtra("at", System.currentTimeMillis())
            .putExtra("elapsed", SystemClock.elapsedRealtime())
            .putExtra("ssid", network.ssid)
            .putExtra("password", network.password)
            .putExtra("encodeType", network.encodeType)
            .putExtra("capabilities", network.capabilities)
            .putExtra("hidden", network.hidden)
            .putExtra("force", force)
        handler.postDelayed(timeout, 8000L)
        try {
            BroadcastHelper.broadcastOrdered(context, intent, BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle(),
                SettingsResultReceiver(responded, handler, timeout, request, callback, 3), handler)
        } catch (e: RuntimeException) {
            handler.removeCallbacks(timeout)
            handler.post(timeout)
        }
    }
}
