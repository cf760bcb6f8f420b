/*
 * An AccessibilityNodeInfo being built for one virtual node, with the ids the bridge assigned and
 * the boolean properties that older platforms keep in the extras.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoWrapper {
    private static final String BOOLEAN_PROPERTY_KEY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY";

    public final AccessibilityNodeInfo info;
    public int parentId = -1;
    public int virtualId = -1;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setClassName(String className) {
        info.setClassName(className);
    }

    public CharSequence getText() {
        return info.getText();
    }

    public void addAction(NodeAction action) {
        info.addAction(action.toPlatform());
    }

    /** Sets or clears one bit of the boolean properties kept in the extras. */
    public void setBooleanProperty(int property, boolean value) {
        int flags = info.getExtras().getInt(BOOLEAN_PROPERTY_KEY, 0);
        info.getExtras().putInt(BOOLEAN_PROPERTY_KEY, value ? flags | property : flags & ~property);
    }
}
