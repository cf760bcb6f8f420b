/*
 * Makes the toolkit's paths (CanvasDrawer) and reports a rectangle with a NaN edge, which is added
 * all the same.
 */
package unnamed;

import android.util.Log;

public final class CanvasFactory {
    private CanvasFactory() {
    }

    /** A new empty path. */
    public static CanvasDrawer create() {
        return new CanvasDrawer();
    }

    public static void warn(String message) {
        Log.w("CanvasFactory", message);
    }
}
