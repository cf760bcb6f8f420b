/*
 * A BooleanSupplier whose kind picks one of five checks over two captured objects. The objects are
 * cast to the types that branch expects, so a kind paired with the wrong objects throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class BooleanCheck2 implements BooleanSupplier {
    public final byte kind;
    public final Object first;
    public final Object second;

    public BooleanCheck2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.function.BooleanSupplier
	public final boolean getAsBoolean() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Kind 0 delegates to ClockServiceHook.matches with the ClockRingKey.
                return ((ClockServiceHook) this.first).isCurrentAlarm((ClockRingKey) this.second);
            case 1:
                DailyHealthReceiver dailyHealthReceiver = (DailyHealthReceiver) this.first;
                HealthDisconnectNotifier healthDisconnectNotifier = (HealthDisconnectNotifier) this.second;
                // Kind 1 is true whenever the notifier reports connected. Otherwise it needs a
                // non-null deviceCatalog whose findDevice lookup reports found.
                if (!healthDisconnectNotifier.isConnected()) {
                    DeviceCatalog deviceCatalog = dailyHealthReceiver.deviceCatalog;
                    if (deviceCatalog == null || !deviceCatalog.findDevice("", false).connected) {
                        return false;
                    }
                }
                return true;
            case 2:
                LiveWindowController liveWindowController = (LiveWindowController) this.first;
                SettingsCache settingsCache = (SettingsCache) this.second;
                // Kind 2 requires three things: started, the live_window_enabled flag, and an
                // override that is not explicitly FALSE. A null override counts as allowed.
                if (liveWindowController.running && settingsCache.getFlag("live_window_enabled") && !Boolean.FALSE.equals(liveWindowController.watchConnected)) {
                    boolean anyMatch;
                    RepeatThrottle repeatThrottle = liveWindowController.pendingStore;
                    // The throttle's entries are scanned while holding the throttle's own lock.
                    // The result is true if any value passes ValuePredicate kind 8.
                    synchronized (repeatThrottle) {
                        anyMatch = repeatThrottle.entries.values().stream().anyMatch(new ValuePredicate((byte) 8));
                    }
                    if (anyMatch) {
                        z = true;
                    }
                }
                return z;
            case 3:
                BackgroundWorkScheduler backgroundWorkScheduler = (BackgroundWorkScheduler) this.first;
                String str = (String) this.second;
                HealthPurifier healthPurifier = backgroundWorkScheduler.host;
                // Kind 3 needs the purifier enabled, its config active, and the string present in
                // the scheduler's package set.
                return healthPurifier.hostSupported && healthPurifier.settings.throttlePeriodic && backgroundWorkScheduler.disabledWidgets.contains(str);
            default:
                HealthSyncManager healthSyncManager = (HealthSyncManager) this.first;
                String str2 = (String) this.second;
                // The default kind is false once the manager is closed. Otherwise it is true only
                // when the string equals the stored health_sync_grant preference.
                return !healthSyncManager.closed && str2.equals(healthSyncManager.prefs.getString("health_sync_grant", ""));
        }
    }
}
