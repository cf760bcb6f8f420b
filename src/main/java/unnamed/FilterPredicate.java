/*
 * Predicate whose test is chosen by kind, over the value it was built with. Kind 6 saves the Wi-Fi
 * ack tracker's pending device keys (a Set of strings) in its WifiSyncManager's prefs under
 * wifi_unanswered_devices_v1 and answers whether the write was committed. Kind 8 matches a host
 * method by the method part of a "class#method" config entry (owner: the split entry). Kind 9
 * matches the field of the health app's device fragment that holds the tab's adapter controller
 * (owner: the DeviceTabSync). Kinds 2 and 3 select the daemon's pending notification keys that are
 * not game-flashback keys (owner: the NotificationDaemonHook, or its SyncReceiver), dropped when
 * live windows are switched off. Kind 7 (owner: a list) takes out a staged game-flashback card
 * (PendingRequest) of RepeatThrottle and adds its close to the list. Kind 5 (owner: a
 * HealthConfig) keeps the purification switch keys (HealthConfig.RELEASE_KEYS) that are on in it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final Object owner;
    public final byte kind;

    public FilterPredicate(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 6:
                return ((WifiSyncManager) owner).prefs.edit().putStringSet("wifi_unanswered_devices_v1", (Set) value).commit();
            case 8:
                return ((Method) value).getName().equals(((String[]) owner)[1]);
            case 9:
                return ((Field) value).getType() == ((DeviceTabSync) owner).adapterClass;
            case 2:
                return !((NotificationDaemonHook) owner).gameKeys.contains(value);
            case 3:
                return !((NotificationDaemonHook) ((SyncReceiver) owner).owner).gameKeys.contains(value);
            case 5: {
                HealthConfig config = (HealthConfig) owner;
                switch ((String) value) {
                    case "health_release_main":
                        return config.releaseMain;
                    case "health_disable_monitors":
                        return config.disableMonitors;
                    case "health_disable_telemetry":
                        return config.disableTelemetry;
                    case "health_throttle_periodic":
                        return config.throttlePeriodic;
                    case "health_trim_startup_sdks":
                        return config.trimStartupSdks;
                    case "health_release_on_task_removed":
                        return config.releaseOnTaskRemoved;
                    default:
                        return false;
                }
            }
            case 7:
                PendingRequest entry = (PendingRequest) value;
                if (!entry.prev.isGameFlashback()) {
                    return false;
                }
                ((java.util.List) owner).add(entry.prev.withOperation(2));
                return true;
            default:
                throw new IllegalStateException("FilterPredicate kind " + kind + " is not joined");
        }
    }
}
