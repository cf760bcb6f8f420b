/*
 * Runs one of two actions on a PhoneCardHooker, chosen by mode. Mode 0 unhooks every tracked view:
 * for each holder it detaches the observer, removes the attach listener and applies the collapse
 * with false. It then clears the holder map and the active activities. Any other mode delegates to
 * refreshViews.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewAttachTask implements Runnable {
    public final PhoneCardHooker owner;
    public final byte mode;

    public ViewAttachTask(PhoneCardHooker owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        byte currentMode = this.mode;
        PhoneCardHooker hooker = this.owner;

        switch (currentMode) {
        case 0: {
            WeakHashMap holders = hooker.viewHolders;
            // The entries are copied to a list first, so the loop does not walk the live
            // WeakHashMap while listeners are detached and views collapsed.
            ArrayList entries = new ArrayList<>(holders.entrySet());
            int size = entries.size();

            int index = 0;
            while (index < size) {
                Map.Entry entry = (Map.Entry) entries.get(index);
                View view = (View) entry.getKey();
                ViewCollapseListener listener = (ViewCollapseListener) entry.getValue();
                listener.detachObserver();
                view.removeOnAttachStateChangeListener(listener);
                // This runs after the listener has been removed from the view, so it is the last
                // change made to that view in this pass.
                listener.applyCollapse(view, false);
                index += 1;
            }

            holders.clear();
            hooker.activeActivities.clear();
            return;
        }

        default:
            hooker.refreshViews();
            break;
        }
    }
}
