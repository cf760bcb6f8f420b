/*
 * How a DrawingCanvas draws a shape or an image (the toolkit's paint): the Android Paint that
 * carries its colour, style and stroke.
 */
package unnamed;

import android.graphics.Paint;

public final class CanvasPaint {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
