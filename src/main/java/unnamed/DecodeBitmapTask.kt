/*
 * Decodes image bytes into a Bitmap as a coroutine block (AlphaAnimationTask kind 2 runs it on the
 * default dispatcher for the stored watch image): null for no bytes or bytes that are no image.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DecodeBitmapTask(val bytes: ByteArray?, completion: Continuation<Any?>?, val kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? =
        if (bytes == null) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
