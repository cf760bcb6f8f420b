/*
 * The watch card image section of the appearance page (LambdaDispatcher's default kind): a
 * row telling which custom watch image the hosts are told about (watch_card_image_hash in the
 * remote preferences, by its first 12 hex digits) or that none is set, then the image editor
 * (DialImageEditorContent) with the states it works on, which this section owns:
 * - the custom image now set (secondary), read from its remote file when the hash changes
 *   (AlphaAnimationTask type 2);
 * - a picked photo (primary; set means an edit is open): the picker's Uri is decoded on the IO
 *   dispatcher (ImageProcessingCoroutine kind 2); a photo that can't be read is told in the
 *   message;
 * - the photo in the chosen shape (shaped: the cut-out or a copy, ImageProcessingCoroutine kind 3)
 *   and the 512x512 result (edited: GaugeBitmapRenderer, at the zoom and offsets), each made again
 *   on the default dispatcher when what it is made from changes; previewing is true meanwhile,
 *   and the rendering job is kept (previewJob) so that ending the edit cancels it;
 * - loading (an apply or restore is saving) and the message.
 * connected is whether the LSPosed service is connected; without it the row shows disabled and the
 * editor's pick, apply and restore are off.
 */
@file:JvmName("WatchCardImageSection")

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Runs one of the project's Java suspend lambdas (a Function2 over scope and continuation) in context. */
@Suppress("UNCHECKED_CAST")
private suspend fun runIn(context: CoroutineContext, task: Any): Any? =
    withContext(context, task as suspend CoroutineScope.() -> Any?)

@Composable
fun ImageSyncSection(connected: Boolean, imageHash: String?) {
    val hint = if (imageHash.isNullOrEmpty()) "未设置自定义图片" else "已设置：" + imageHash.take(12)
    ComponentWrappers.label("当前手表卡片图片", hint, null, null, connected, null, currentComposer, 0, 60)

    val context = (currentComposer as ComposerImpl).consume(CompositionLocalDefaults.localContext) as Context
    val scope = rememberCoroutineScope()
    val secondary = remember { StateFactory.createState(null) }
    val primary = remember { StateFactory.createState(null) }
    val shaped = remember { StateFactory.createState(null) }
    val edited = remember { StateFactory.createState(null) }
    val loading = remember { StateFactory.createState(false) }
    val previewing = remember { StateFactory.createState(false) }
    val shape = remember { StateFactory.createState(DialShape.ORIGINAL) }
    val previewJob = remember { StateFactory.createState(null) }
    val message = remember { StateFactory.createState(null) }
    val zoom = remember { ParcelableFloatState(1f) }
    val offsetX = remember { ParcelableFloatState(0f) }
    val offsetY = remember { ParcelableFloatState(0f) }
    val picker = remember { ImagePickLauncher(context as ActivityHost) }
    picker.onResult = { uri: Any? ->
        if (uri != null) {
            scope.launch {
                previewing.value = true
                message.value = null
                try {
                    val photo = runIn(Dispatchers.IO, ImageProcessingCoroutine(context, uri as Uri, null, 2)) as Bitmap
                    zoom.floatValue = 1f
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                    primary.value = photo
                } catch (e: Exception) {
                    message.value = "无法读取图片：" + e.message
                } finally {
                    previewing.value = false
                }
            }
        }
        Unit
    }

    LaunchedEffect(connected, imageHash) {
        AlphaAnimationTask(connected, secondary).execute()
    }
    val photo = primary.value as Bitmap?
    val chosenShape = shape.value
    LaunchedEffect(photo, chosenShape) {
        shaped.value = null
        edited.value = null
        if (photo == null) return@LaunchedEffect
        previewing.value = true
        try {
            shaped.value = runIn(Dispatchers.Default, ImageProcessingCoroutine(photo, shape, null, 3))
            if (shaped.value == null) message.value = "未能从图片中抠出主体"
        } finally {
            previewing.value = false
        }
    }
    val source = shaped.value as Bitmap?
    LaunchedEffect(source, zoom.floatValue, offsetX.floatValue, offsetY.floatValue) {
        if (source == null) return@LaunchedEffect
        previewJob.value = coroutineContext.job
        previewing.value = true
        try {
            edited.value = runIn(Dispatchers.Default, GaugeBitmapRenderer(source, shape, zoom, offsetX, offsetY, null))
        } finally {
            previewing.value = false
            previewJob.value = null
        }
    }

    val processing = loading.value == true || previewing.value == true
    DialImageEditorContent(connected, processing, picker, scope, imageHash, primary, secondary, edited, loading,
        offsetX, offsetY, shape, previewing, zoom, shaped, previewJob, message)
        .apply(CardScope.INSTANCE, currentComposer, 0)
}
