/*
 * The watch card image section of the appearance page (LambdaDispatcher's default kind): which
 * custom watch image the hosts are told about (watch_card_image_hash in the remote preferences,
 * shown by its first 12 hex digits) or that none is set. connected is whether the LSPosed service
 * is connected; without it the row shows disabled.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class WatchCardImageSection {
    private WatchCardImageSection() {
    }

    public static void ImageSyncSection(boolean connected, String imageHash, Composer composer, int changed) {
        String hint = imageHash == null || imageHash.isEmpty() ? "未设置自定义图片"
                : "已设置：" + imageHash.substring(0, Math.min(12, imageHash.length()));
        ComponentWrappers.label("当前手表卡片图片", hint, null, null, connected, null, composer, 0, 60);
    }
}
