/*
 * Returns the count stored in the sync manager's preferences, or 0 once that manager is closed.
 */
package unnamed;

import java.util.function.IntSupplier;

public final class ItemCountSupplier implements IntSupplier {
    public final HealthSyncReceiver owner;

    public ItemCountSupplier(HealthSyncReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final int getAsInt() {
        // Checking closed first means preferences are never read after close.
        HealthSyncReceiver healthSyncReceiver = this.owner;
        if (healthSyncReceiver.owner.closed) {
            return 0;
        }
        HealthSyncManager healthSyncManager = healthSyncReceiver.owner;
        return PrefsUtil.enabledMask(healthSyncManager.context, healthSyncManager.prefs);
    }
}
