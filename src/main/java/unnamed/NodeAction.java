/*
 * An accessibility action offered on a node: the platform action id and its label.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/**
 * Pairs an action id with an optional label, and toPlatform() turns that pair into the platform's
 * AccessibilityAction; the constants below give labelless standard actions.
 */
public final class NodeAction {
    /**
     * Each constant has a null label; the first four give plain integer ids, and the directional
     * scrolls take the platform's resource ids.
     */
    public static final NodeAction ACCESSIBILITY_FOCUS = new NodeAction(null, 64);
    public static final NodeAction CLEAR_ACCESSIBILITY_FOCUS = new NodeAction(null, 128);
    public static final NodeAction SCROLL_FORWARD = new NodeAction(null, 4096);
    public static final NodeAction SCROLL_BACKWARD = new NodeAction(null, 8192);
    public static final NodeAction SCROLL_UP = new NodeAction(null, android.R.id.accessibilityActionScrollUp);
    public static final NodeAction SCROLL_DOWN = new NodeAction(null, android.R.id.accessibilityActionScrollDown);
    public static final NodeAction SCROLL_LEFT = new NodeAction(null, android.R.id.accessibilityActionScrollLeft);
    public static final NodeAction SCROLL_RIGHT = new NodeAction(null, android.R.id.accessibilityActionScrollRight);

    public final String label;
    public final int id;

    public NodeAction(String label, int id) {
        this.label = label;
        this.id = id;
    }

    /**
     * A new platform object is made on every call; label may be null, as in each constant here.
     */
    public AccessibilityAction toPlatform() {
        return new AccessibilityAction(id, label);
    }
}
