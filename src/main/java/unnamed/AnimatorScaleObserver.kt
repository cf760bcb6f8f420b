/*
 * Produces a flow of the global animator duration scale. The content observer is registered before
 * the channel is read, and the loop then suspends until each signal arrives. The value falls back
 * to 1.0 when unset. The finally block unregisters the observer whenever collection ends, fails or
 * is cancelled.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class AnimatorScaleObserver(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val observer: SettingsObserver2,
    private val changes: Channel<Unit>,
    private val context: Context
) {

    suspend fun FlowCollector<Float>.emitScales() {
        contentResolver.registerContentObserver(uri, false, observer)
        try {
            // Every change signal re-reads the global animator duration scale
            for (signal in changes) {
                val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                emit(scale)
            }
        } finally {
            contentResolver.unregisterContentObserver(observer)
        }
    }
}
