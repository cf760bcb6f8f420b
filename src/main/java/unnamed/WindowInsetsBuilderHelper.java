/*
 * Calls of the Android 10 (API 29) view API, kept in one class. applyDefaults keeps the system's
 * force-dark pass off a view that draws its own colours (the battery overlay's Lottie view).
 * (Area 03 owns this class and its insets-builder members; only the member that area 14 calls is
 * here until it lands.)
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
