/*
 * The watch image editor's "应用此图片": the edited 512x512 image is encoded as WebP (at the
 * highest quality that fits the hosts' WatchImageFiles.MAX_IMAGE_BYTES) on the IO dispatcher and
 * handed to DeferredJob kind 7, which writes it as the remote file named by its SHA-256 and
 * commits watch_card_image_hash. loadingState is true meanwhile. When the write is committed the
 * image becomes the one shown (secondaryBitmapState) and the edit ends; either way messageState
 * tells the outcome (texts of ours).
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class AutoSyncWifiItem implements ValueProvider {
    public final CoroutineScope scope;
    public final ValueSetter editedBitmapState;
    public final ValueSetter loadingState;
    public final ValueSetter secondaryBitmapState;
    public final ValueSetter primaryBitmapState;
    public final ValueSetter previewJobState;
    public final ValueSetter messageState;

    public AutoSyncWifiItem(CoroutineScope scope, ValueSetter editedBitmapState, ValueSetter loadingState, ValueSetter secondaryBitmapState, ValueSetter primaryBitmapState, ValueSetter previewJobState, ValueSetter messageState) {
        this.scope = scope;
        this.editedBitmapState = editedBitmapState;
        this.loadingState = loadingState;
        this.secondaryBitmapState = secondaryBitmapState;
        this.primaryBitmapState = primaryBitmapState;
        this.previewJobState = previewJobState;
        this.messageState = messageState;
    }

    /** WebP bytes of the image, quality stepped down from 95 until they fit; null if none fits. */
    static byte[] encode(Bitmap image) {
        for (int quality = 95; quality >= 35; quality -= 10) {
            byte[] bytes = HealthWatchIconResolver.compressBitmap(image, quality);
            if (bytes.length > 0 && bytes.length <= WatchImageFiles.MAX_IMAGE_BYTES) {
                return bytes;
            }
        }
        return null;
    }

    @Override
    public Object value() {
        Bitmap edited = (Bitmap) editedBitmapState.getValue();
        if (edited == null) {
            return Unit.INSTANCE;
        }
        loadingState.setValue(Boolean.TRUE);
        messageState.setValue(null);
        Consumer<Boolean> done = saved -> {
            loadingState.setValue(Boolean.FALSE);
            if (saved) {
                secondaryBitmapState.setValue(edited);
                SaveAction.endEdit(primaryBitmapState, previewJobState);
                messageState.setValue("已应用，设备空间与 OPPO 健康将显示此图片");
            } else {
                messageState.setValue("图片保存失败");
            }
        };
        ObjectsUtil.launch(scope, Dispatchers.getIO(), (s, c) -> {
            byte[] bytes = encode(edited);
            if (bytes == null) {
                new Handler(Looper.getMainLooper()).post(new ImageSaveResult(done, false, (byte) 0));
            } else {
                new DeferredJob(bytes, done, (byte) 7).run();
            }
            return Unit.INSTANCE;
        }, 0);
        return Unit.INSTANCE;
    }
}
