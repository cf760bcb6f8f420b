/*
 * Toolkit stand-in: works out a context's current window bounds. This base form, for SDK levels
 * below 30, takes the default display's real size; Api30WindowMetrics asks the window manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public class BaseWindowMetrics {
    public static final BaseWindowMetrics calculator = new BaseWindowMetrics();

    /** The context's window metrics; config is the decorator's setting, unused by the stand-in. */
    @SuppressWarnings("deprecation")
    public WindowMetricsInfo compute(Context context, Object config) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new WindowMetricsInfo(new Rect(0, 0, size.x, size.y));
    }
}
