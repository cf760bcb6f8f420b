/*
 * Calls of the Android 10 (API 29) view API, kept in one class. applyDefaults keeps the system's
 * force-dark pass off a view that draws its own colours (the battery overlay's Lottie view).
 */
package unnamed;

import android.view.View;

public final class WindowInsetsBuilderHelper {

    private WindowInsetsBuilderHelper() {
    }

    public static void applyDefaults(View view) {
        view.setForceDarkAllowed(false);
    }
}
