/*
 * Defines the fixed vocabularies of status strings and checks incoming text control commands
 * against a whitelist. isKnownCommand combines exact string matches with the argument parsers, so
 * a parameterized command counts as known only when its argument passes the same prefix, digit and
 * range checks used to read it. The set helpers build every constant at class initialization.
 * registerHealthReceiver attaches a control receiver only inside the expected host package.
 * createDefaultStatus gives the baseline status with every mode unknown or none.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class CommandChecker {
    /**
     * Each constant is built once when the class initializes. If a list repeated an entry, the
     * helper would report it and the constant would be null rather than a partial set.
     */
    public static final Set SCAN_MODES = unmodifiableSetOf("CACHE", "FAST_PATH", "DEX_SCAN", "DEGRADED", "UNKNOWN");
    public static final Set READY_STATES = unmodifiableSetOf("READY_SUPPORTED_ON", "READY_SUPPORTED_UNSET", "READY_SUPPORTED_OFF", "READY_UNSUPPORTED", "READY_DEVICE_MISMATCH", "WATCH_DISCONNECTED", "DEGRADED", "UNKNOWN");
    public static final Set LAUNCH_MODES = unmodifiableSetOf("START_SERVICE", "DIRECT_SDK", "BG_RESTRICTED", "DENIED", "FAILED", "NONE");
    public static final Set DELIVERY_MODES = unmodifiableSetOf("SDK_AND_INTENT", "SDK_ONLY", "INTENT_ONLY", "NONE");
    /**
     * Built with the String-typed helper, which differs from the Object one only in how the
     * duplicate is reported.
     */
    public static final Set SEND_STATES = unmodifiableStringSetOf("IDLE", "SENDING", "SENT", "SENT_DIRECT", "SERVICE_RECEIVED", "OUTBOUND", "SNOOZE", "DISMISS", "CLOSED", "WATCH_UNAVAILABLE", "BUSY", "BACKGROUND_RESTRICTED", "DENIED", "FAILED");
    public static final Set SUPPORT_LEVELS = unmodifiableSetOf("SUPPORTED_NEW", "SUPPORTED_LEGACY", "SUPPORTED_UNKNOWN_CAP", "UNSUPPORTED", "WATCH_DISCONNECTED", "UNKNOWN");
    public static final Set ACK_STATES = unmodifiableStringSetOf("NONE", "SENDING", "ACK_OK", "SENT_NO_ACK_HOOK", "RECENT_UNCONFIRMED", "ACK_FAIL", "ACK_TIMEOUT", "ACK_PENDING", "SKIPPED_DUP", "WATCH_DISCONNECTED", "UNSUPPORTED_WATCH", "UNSUPPORTED_NETWORK", "WIRELESS_UNANSWERED", "NOT_CONNECTED", "DISABLED", "DIRECT_UNAVAILABLE", "FAILED");
    public static final Set SYNC_MODES = unmodifiableSetOf("NONE", "BULK_1A", "AUTO_1B");
    public static final Set LIVE_SUPPORT_LEVELS = unmodifiableSetOf("SUPPORTED_LIVE_LEVEL", "SUPPORTED_BASIC", "UNSUPPORTED", "WATCH_DISCONNECTED", "UNKNOWN");
    public static final Set WINDOW_STATES = unmodifiableSetOf("NONE", "OPENED", "UPDATED", "CLOSED", "WATCH_DISCONNECTED", "UNSUPPORTED_WATCH", "DISABLED", "BG_RESTRICTED", "FAILED");
    public static final Set KEEPALIVE_MODES = unmodifiableSetOf("NONE", "UMS", "DAEMON", "TEST", "CLOCK_TIMER");
    public static final Set LIVE_WINDOW_STATES = unmodifiableSetOf("IDLE", "OPENED", "UPDATED", "CLOSED", "WATCH_UNAVAILABLE", "FAILED");
    public static final Set SUPPORT_136 = unmodifiableSetOf("SUPPORTED_136", "UNSUPPORTED", "WATCH_DISCONNECTED", "UNKNOWN");
    public static final Set SUPPORT_94 = unmodifiableSetOf("SUPPORTED_94", "UNSUPPORTED", "WATCH_DISCONNECTED", "UNKNOWN");
    public static final Set DND_STATES = unmodifiableStringSetOf("NONE", "FALL_ASLEEP_DND_ON", "FALL_ASLEEP_SKIP_ALREADY_DND", "FALL_ASLEEP_MEDIA_PAUSED", "FALL_ASLEEP_VIDEO_STOPPED", "WAKE_UP_DND_OFF", "WAKE_UP_SKIP_ALREADY_OFF", "WAKE_UP_SKIP_NOT_OWNED", "DND_REQUESTED", "DND_UNCONFIRMED", "NO_POLICY_ACCESS", "FAILED");

    // Builds an unmodifiable set, reporting the first duplicate element.
    private static Set unmodifiableSetOf(Object... elements) {
        // Sized to the element count, so adding every element never triggers a rehash.
        HashSet set = new HashSet<>(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException before anything is inserted.
            Objects.requireNonNull(element);
            // add returns false on a repeat. For ("A", "B", "A") the second "A" is reported with
            // the "duplicate element: " prefix, and null is returned instead of a set.
            if (!set.add(element)) {
                ErrorReporter.reportInvalidArgument(HashUtil.prefixed(element, "duplicate element: "));
                return null;
            }
        }
        // The wrapper makes the shared constants read-only, so mutation attempts throw.
        return Collections.unmodifiableSet(set);
    }

    // Same as unmodifiableSetOf, for string elements.
    private static Set unmodifiableStringSetOf(String... elements) {
        HashSet set = new HashSet<>(elements.length);
        for (String element : elements) {
            Objects.requireNonNull(element);
            if (!set.add(element)) {
                // Here the element and the prefix are passed separately, not joined first.
                ErrorReporter.reportWithPrefix(element, "duplicate element: ");
                return null;
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /**
     * Returns the argument after prefix as an int, or -1 when cmd is null, lacks the prefix, is
     * not 1 to 3 digits, or falls outside min..max inclusive. With min 60 and max 100, "P:85"
     * gives 85, "P:59" gives -1, and "P:1000" fails the digit check. Because every caller uses min
     * of at least 0, -1 never collides with a valid value.
     */
    public static int parseRangedArg(int min, int max, String cmd, String prefix) {
        String arg;
        int v;
        if (cmd == null || !cmd.startsWith(prefix)) {
            return -1;
        }
        arg = cmd.substring(prefix.length());
        // Allows only one to three digits, so signs, spaces and values above 999 are rejected
        // before parsing. Leading zeros pass: "007" parses to 7.
        if (!arg.matches("\\d{1,3}")) {
            return -1;
        }
        try {
            v = Integer.parseInt(arg);
            if (v < min || v > max) {
                return -1;
            }
        } catch (NumberFormatException unused) {
            v = -1;
        }
        return v;
    }

    /**
     * Same checks as parseRangedArg with the range fixed at 0..300. The substring offset 24 is the
     * length of the prefix. "SET_GAME_FLASHBACK_LEAD:0" yields 0, which callers accept because
     * they test for >= 0.
     */
    public static int parseFlashbackLead(String cmd) {
        String arg;
        int v;
        if (cmd == null || !cmd.startsWith("SET_GAME_FLASHBACK_LEAD:")) {
            return -1;
        }
        arg = cmd.substring(24);
        if (!arg.matches("\\d{1,3}")) {
            return -1;
        }
        try {
            v = Integer.parseInt(arg);
            if (v < 0 || v > 300) {
                return -1;
            }
        } catch (NumberFormatException unused) {
            v = -1;
        }
        return v;
    }

    /**
     * Returns the package list after the prefix, normalized by parsing and rejoining, or null for
     * a missing prefix or a list longer than 4096 characters. The offset 26 is the prefix length,
     * and the length cap is checked before any parsing work.
     */
    public static String parseSleepStopVideoPackages(String cmd) {
        String pkgs;
        if (cmd == null || !cmd.startsWith("SET_SLEEP_STOP_VIDEO_PKGS:")) {
            return null;
        }
        pkgs = cmd.substring(26);
        if (pkgs.length() > 4096) {
            return null;
        }
        return PackageNames.joinPackages(PackageNames.parsePackages(pkgs));
    }

    /**
     * A pure check with no side effects. A null cmd falls through every test to false, because
     * equals is called on the literals and each parser returns its sentinel for null.
     * Parameterized forms are accepted only through their parsers, so
     * "SET_NOTIFY_BURST_THROTTLE_SEC:0" is unknown while ":1" is known.
     */
    public static boolean isKnownCommand(String cmd) {
        if ("QUERY".equals(cmd)) {
            return true;
        }
        if ("REFRESH_WATCH_STATUS".equals(cmd)) {
            return true;
        }
        if ("ENABLE".equals(cmd) || "DISABLE".equals(cmd) || "ENABLE_CALENDAR".equals(cmd) || "DISABLE_CALENDAR".equals(cmd) || "ENABLE_WIFI_AUTO".equals(cmd) || "DISABLE_WIFI_AUTO".equals(cmd) || "SYNC_CURRENT_WIFI".equals(cmd)) {
            return true;
        }
        if ("ENABLE_LIVE_WINDOW".equals(cmd) || "DISABLE_LIVE_WINDOW".equals(cmd) || "ENABLE_GAME_FLASHBACK".equals(cmd) || "DISABLE_GAME_FLASHBACK".equals(cmd)) {
            return true;
        }
        // Accepts a lead of 0 through 300, so zero counts as valid.
        if (parseFlashbackLead(cmd) >= 0) {
            return true;
        }
        if ("ENABLE_NOTIFY_MUTE_DND".equals(cmd) || "DISABLE_NOTIFY_MUTE_DND".equals(cmd)) {
            return true;
        }
        if ("ENABLE_NOTIFY_SILENT_PUSH".equals(cmd) || "DISABLE_NOTIFY_SILENT_PUSH".equals(cmd)) {
            return true;
        }
        if ("ENABLE_NOTIFY_SILENT_FOCUS".equals(cmd) || "DISABLE_NOTIFY_SILENT_FOCUS".equals(cmd) || "ENABLE_NOTIFY_SILENT_GAME".equals(cmd) || "DISABLE_NOTIFY_SILENT_GAME".equals(cmd) || "ENABLE_NOTIFY_DISCONNECT_STAGE".equals(cmd) || "DISABLE_NOTIFY_DISCONNECT_STAGE".equals(cmd) || "ENABLE_NOTIFY_BURST_THROTTLE".equals(cmd) || "DISABLE_NOTIFY_BURST_THROTTLE".equals(cmd)) {
            return true;
        }
        // Throttle seconds must be 1..300, so 0 and 301 are rejected.
        if (parseRangedArg(1, 300, cmd, "SET_NOTIFY_BURST_THROTTLE_SEC:") >= 0) {
            return true;
        }
        // The low threshold must be 1..80.
        if ("ENABLE_BATTERY_PHONE_FULL_WATCH".equals(cmd) || "DISABLE_BATTERY_PHONE_FULL_WATCH".equals(cmd) || "ENABLE_BATTERY_PHONE_LOW_WATCH".equals(cmd) || "DISABLE_BATTERY_PHONE_LOW_WATCH".equals(cmd) || parseRangedArg(1, 80, cmd, "SET_BATTERY_PHONE_LOW_THRESHOLD:") >= 0) {
            return true;
        }
        // The watch low threshold uses 1..80, while the charge threshold uses a separate 60..100
        // range.
        if ("ENABLE_BATTERY_WATCH_FULL_PHONE".equals(cmd) || "DISABLE_BATTERY_WATCH_FULL_PHONE".equals(cmd) || "ENABLE_BATTERY_WATCH_LOW_PHONE".equals(cmd) || "DISABLE_BATTERY_WATCH_LOW_PHONE".equals(cmd) || parseRangedArg(1, 80, cmd, "SET_BATTERY_WATCH_LOW_THRESHOLD:") >= 0 || parseRangedArg(60, 100, cmd, "SET_BATTERY_WATCH_CHARGE_THRESHOLD:") >= 0) {
            return true;
        }
        // The package-list form is checked by running the full parse, so an over-long list makes
        // the command unknown.
        if ("ENABLE_SLEEP_AUTO_DND".equals(cmd) || "DISABLE_SLEEP_AUTO_DND".equals(cmd) || "ENABLE_WAKE_EXIT_DND".equals(cmd) || "DISABLE_WAKE_EXIT_DND".equals(cmd) || "ENABLE_SLEEP_PAUSE_MEDIA".equals(cmd) || "DISABLE_SLEEP_PAUSE_MEDIA".equals(cmd) || "ENABLE_SLEEP_STOP_VIDEO".equals(cmd) || "DISABLE_SLEEP_STOP_VIDEO".equals(cmd) || parseSleepStopVideoPackages(cmd) != null) {
            return true;
        }
        if ("ENABLE_MYDEVICES_CARD".equals(cmd) || "DISABLE_MYDEVICES_CARD".equals(cmd) || "SET_MYDEVICES_TAP_HEALTH".equals(cmd) || "SET_MYDEVICES_TAP_WATCHLINK".equals(cmd)) {
            return true;
        }
        if ("TEST_LIVE_WINDOW".equals(cmd) || "CANCEL_LIVE_WINDOW".equals(cmd) || "ENABLE_RAW_DEBUG".equals(cmd) || "DISABLE_RAW_DEBUG".equals(cmd)) {
            return true;
        }
        // The last exact matches. Anything else, including null, returns false.
        return "TEST".equals(cmd) || "CANCEL_TEST".equals(cmd);
    }

    /**
     * Returns null for a negative callingUid or when the context belongs to any package other than
     * the expected host. Otherwise it builds a receiver with kind byte 2 and returns it so the
     * caller can later unregister it.
     */
    public static ControlCommandReceiver registerHealthReceiver(Context context, int callingUid, ScheduledThreadPoolExecutor controlHandler, HookDispatcher config) {
        String pkg;
        ControlCommandReceiver receiver;
        if (callingUid < 0) {
            return null;
        }
        pkg = context.getPackageName();
        if (!"com.huawei.health".equals(pkg)) {
            return null;
        }
        receiver = new ControlCommandReceiver(callingUid, context, controlHandler, config, (byte) 2);
        // Flag value 2 is Context.RECEIVER_EXPORTED, so other apps can send the action, but only
        // senders holding the named permission are delivered. The null handler makes onReceive run
        // on the main thread.
        context.registerReceiver(receiver, new IntentFilter("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1"), "io.github.exampledev.watchlink.permission.CONTROL_RINGING", null, 2);
        return receiver;
    }

    /**
     * Arguments are positional, so any edit must follow the DeviceStatus constructor parameter
     * order exactly. Strings use the NONE, UNKNOWN and IDLE members of the vocabularies above.
     */
    public static DeviceStatus createDefaultStatus() {
        return new DeviceStatus(false, false, false, false, false, false, "UNKNOWN", "UNKNOWN", "NONE", "NONE", "IDLE", "NONE", "NONE", false, "UNKNOWN", false, 0, "NONE", "NONE", 0L, false, "UNKNOWN", 0, "NONE", "NONE", "NONE", "IDLE", false, false, 5, false, false, "UNKNOWN", false, false, "NONE", 0L, 0L, 0L, false, false, "UNKNOWN", false, false, false, false, "", -1, false, 0L, false, "HEALTH", false, "", false, false, false, 10, false, false, 20, false, false, 20, 100);
    }
}
