/*
 * Image checks: bytes are a usable image when the platform decoder reads a positive width and
 * height from them. requestRefresh asks Huawei Health, from device space, for the watch's card
 * (mydevices.PULL_V1, answered with mydevices.SYNC_V1); withImage asks for the watch picture too.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

public final class BitmapValidator {
    private BitmapValidator() {
    }

    public static boolean isValidImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static final String PULL_ACTION = "io.github.exampledev.watchlink.mydevices.PULL_V1";

    public static void requestRefresh(Context context, boolean withImage) {
        Intent intent = new Intent(PULL_ACTION)
                .setPackage("com.huawei.health")
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("image", withImage);
        context.sendBroadcast(intent);
    }
}
