/*
 * Android views embedded in a host view, by the layout node that holds each.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class AndroidViewsHandler {
    public final Map<LayoutNode, View> layoutNodeToHolder = new HashMap<>();

    public Map<LayoutNode, View> getLayoutNodeToHolder() {
        return layoutNodeToHolder;
    }

    /** The embedded view with the given id, or null. */
    public View viewForId(int id) {
        for (View view : layoutNodeToHolder.values()) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }
}
