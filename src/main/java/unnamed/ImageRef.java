/*
 * An image that a DrawingCanvas draws: the Android bitmap it wraps.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageRef {
    public final Bitmap bitmap;

    public ImageRef(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
