/*
 * The commands the health host's control channel accepts (J6): QUERY, ENABLE, DISABLE, the test
 * and live-window test commands, SYNC_CURRENT_WIFI, ENABLE_/DISABLE_ of each health feature, the
 * two device-card tap targets, and SET_<number>:n with n a whole number. ConfigStore.controlHealth
 * sends nothing else.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class HealthBridge {
    private static final Set<String> PLAIN = new HashSet<>(Arrays.asList(
            "QUERY", "ENABLE", "DISABLE", "TEST", "CANCEL_TEST", "TEST_LIVE_WINDOW", "CANCEL_LIVE_WINDOW",
            "SYNC_CURRENT_WIFI", "SET_MYDEVICES_TAP_HEALTH", "SET_MYDEVICES_TAP_WATCHLINK"));
    private static final Set<String> FEATURES = new HashSet<>(Arrays.asList(
            "CALENDAR", "LIVE_WINDOW", "GAME_FLASHBACK", "NOTIFY_MUTE_DND", "NOTIFY_SILENT_PUSH",
            "NOTIFY_SILENT_FOCUS", "NOTIFY_SILENT_GAME", "NOTIFY_DISCONNECT_STAGE", "NOTIFY_BURST_THROTTLE",
            "SLEEP_AUTO_DND", "WAKE_EXIT_DND", "SLEEP_PAUSE_MEDIA", "SLEEP_STOP_VIDEO", "BATTERY_PHONE_FULL_WATCH",
            "BATTERY_PHONE_LOW_WATCH", "BATTERY_WATCH_FULL_PHONE", "BATTERY_WATCH_LOW_PHONE", "MYDEVICES_CARD",
            "WIFI_AUTO", "RAW_DEBUG"));
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList(
            "SET_BATTERY_PHONE_LOW_THRESHOLD", "SET_BATTERY_WATCH_CHARGE_THRESHOLD", "SET_BATTERY_WATCH_LOW_THRESHOLD",
            "SET_GAME_FLASHBACK_LEAD", "SET_NOTIFY_BURST_THROTTLE_SEC"));

    private HealthBridge() {
    }

    public static boolean isValidCommand(String command) {
        if (command == null) {
            return false;
        }
        if (PLAIN.contains(command)) {
            return true;
        }
        if (command.startsWith("ENABLE_") || command.startsWith("DISABLE_")) {
            return FEATURES.contains(command.substring(command.indexOf('_') + 1));
        }
        int colon = command.indexOf(':');
        if (colon > 0 && NUMBERS.contains(command.substring(0, colon))) {
            String number = command.substring(colon + 1);
            return number.matches("-?\\d{1,9}");
        }
        return false;
    }
}
