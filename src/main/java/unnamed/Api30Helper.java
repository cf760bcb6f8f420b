/*
 * AccessibilityNodeInfo calls added in API 30.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static-only; use it only on API 30 and up, where this node method exists.
 */
public final class Api30Helper {
    private Api30Helper() {
    }

    /**
     * Hands the description straight to the node as its state text.
     */
    public static void setStateDescription(AccessibilityNodeInfo info, String description) {
        info.setStateDescription(description);
    }
}
