/*
 * AccessibilityNodeInfo calls added in API 29.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static-only; callers must gate it to API 29 and up, where this node method exists.
 */
public final class Api29Helper {
    private Api29Helper() {
    }

    /**
     * Always passes true.
     */
    public static void setTextEntryKey(AccessibilityNodeInfo info) {
        info.setTextEntryKey(true);
    }
}
