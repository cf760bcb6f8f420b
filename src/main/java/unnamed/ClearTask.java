/*
 * Main-thread work of DeviceTabSync, by kind. Kind 0, posted by close: puts every tab item it
 * changed back as the host had it (metadata, battery view, menu rows) and forgets all per-item
 * state. Kind 1, posted when the watch picture changed (watch_card_image_hash): the loaded watch
 * data is dropped and each controller's watch is loaded again, so the new picture shows.
 */
package unnamed;

import java.util.ArrayList;

public final class ClearTask implements Runnable {
    public final DeviceTabSync owner;
    public final byte kind;

    public ClearTask(DeviceTabSync owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            owner.currentState = null;
            owner.bitmapCache.clear();
            for (Object controller : new ArrayList(owner.states.keySet())) {
                DeviceTabState state = (DeviceTabState) owner.states.get(controller);
                if (state != null) {
                    state.cache = null;
                    state.lastRefresh = 0L;
                }
                if (owner.isSyncEnabled()) {
                    owner.scheduleRefresh(controller);
                }
            }
            return;
        }
        for (Object item : new ArrayList(owner.itemViews.keySet())) {
            try {
                owner.releaseItem(item);
            } catch (Exception e) {
                DeviceTabSync.logFailure("CLOSE", e);
            }
        }
        owner.itemViews.clear();
        owner.menuViews.clear();
        owner.bitmapCache.clear();
        owner.states.clear();
    }
}
