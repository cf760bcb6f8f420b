/*
 * Image checks: bytes are a usable image when the platform decoder reads a positive width and
 * height from them.
 */
package unnamed;

import android.graphics.BitmapFactory;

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
}
