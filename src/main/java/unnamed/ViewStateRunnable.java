/*
 * Runs one of five jobs on a AccountProvider, chosen by kind. Kind 0 tears down view state: it
 * restores each saved view state, clears pending states, detaches every bound view and forgets
 * them all. Kinds 1 and 2 both send a health sync broadcast while the manager is open and its
 * prefs flag is non-zero. Kind 3 forces the sync hook to update, and any other kind calls start.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewStateRunnable implements Runnable {
    public final byte kind;
    public final AccountProvider owner;

    public ViewStateRunnable(AccountProvider owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AccountProvider manager = this.owner;
        ArrayList keys;
        int index;
        int size;
        switch (kind) {
            case 0:
                WeakHashMap boundViews = manager.boundViews;
                // Iterating a snapshot of the keys means restoreViewState can change
                // savedViewStates without breaking the loop.
                keys = new ArrayList(manager.savedViewStates.keySet());
                size = keys.size();

                for (index = 0; index < size; ++index) {
                    Object key = keys.get(index);
                    manager.restoreViewState(key);
                }

                manager.scopeCache.clear();
                // Bound views are also walked from a snapshot. Each is removed from its parent
                // only when that parent is a ViewGroup, and views without such a parent are simply
                // forgotten by the clear below.
                keys = new ArrayList(boundViews.keySet());
                int viewCount = keys.size();

                for (index = 0; index < viewCount; ++index) {
                    Object key = keys.get(index);
                    View view = (View) key;
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                }

                boundViews.clear();
                break;
            case 1:
                if (!manager.closed && PrefsUtil.enabledMask(manager.context, manager.prefs) != 0) {
                    AppUtils.sendHealthSyncBroadcast(manager.context, true);
                }
                break;
            case 2:
                if (!manager.closed && PrefsUtil.enabledMask(manager.context, manager.prefs) != 0) {
                    AppUtils.sendHealthSyncBroadcast(manager.context, true);
                }
                break;
            case 3:
                HealthSyncHook syncHook = manager.capabilityCard;
                if (syncHook != null) {
                    // lastSyncTime is zeroed before triggerSync(null) is called, so the throttle
                    // lets it through; nothing happens when no sync hook is attached.
                    syncHook.lastSyncTime = 0L;
                    syncHook.triggerSync(null);
                }
                break;
            default:
                manager.start();
        }

    }
}
