/*
 * Posted to the main thread by DeviceTabSync.close (kind 0): puts every tab item it changed back
 * as the host had it (metadata, battery view, menu rows) and forgets all per-item state.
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
