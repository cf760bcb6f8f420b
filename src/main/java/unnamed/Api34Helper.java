/*
 * Accessibility calls added in API 34.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static-only holder of two API 34 calls; callers must gate them to that level.
 */
public final class Api34Helper {
    private Api34Helper() {
    }

    /**
     * Reports whether the manager says the current request came from an accessibility tool.
     */
    public static boolean isFromAccessibilityTool(AccessibilityManager manager) {
        return manager.isRequestFromAccessibilityTool();
    }

    /**
     * Marks the node's data as sensitive or not, as the argument says.
     */
    public static void setDataSensitive(AccessibilityNodeInfo info, boolean sensitive) {
        info.setAccessibilityDataSensitive(sensitive);
    }
}
