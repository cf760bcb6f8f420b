/*
 * Toolkit stand-in: window metrics on SDK 30 and up, from the window manager's current metrics.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

public class Api30WindowMetrics extends BaseWindowMetrics {
    public static final BaseWindowMetrics calculator = new Api30WindowMetrics();

    @Override
    public WindowMetricsInfo compute(Context context, Object config) {
        WindowManager wm = context.getSystemService(WindowManager.class);
        return new WindowMetricsInfo(wm.getCurrentWindowMetrics().getBounds());
    }
}
