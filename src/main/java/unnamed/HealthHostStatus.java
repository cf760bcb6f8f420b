/*
 * The health host's status as the settings pages read it (its answer to a cooperative QUERY):
 * whether it answered (enabled), each feature switch it reports, its numbers (game-flashback lead,
 * burst-throttle seconds, the three battery thresholds), the custom stop-video package list, whether
 * it holds the do-not-disturb permission and can stop short videos, the last test reminder's send
 * and open states, and the watch's live-window and Wi-Fi sync support. A host that did not answer
 * reports nothing else; the pages then fall back to the stored settings or their defaults.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class HealthHostStatus {
    public final boolean enabled;
    public final boolean dailyReminderEnabled;
    public final boolean calendarReminderEnabled;
    public final boolean liveWindowEnabled;
    public final boolean gameFlashbackEnabled;
    public final boolean notifyMuteDndEnabled;
    public final boolean notifySilentPushEnabled;
    public final boolean notifySilentFocusEnabled;
    public final boolean notifySilentGameEnabled;
    public final boolean notifyDisconnectStageEnabled;
    public final boolean notifyBurstThrottleEnabled;
    public final boolean batteryPhoneFullWatchEnabled;
    public final boolean batteryPhoneLowWatchEnabled;
    public final boolean batteryWatchFullPhoneEnabled;
    public final boolean batteryWatchLowPhoneEnabled;
    public final boolean sleepAutoDndEnabled;
    public final boolean wakeExitDndEnabled;
    public final boolean sleepPauseMediaEnabled;
    public final boolean sleepStopVideoEnabled;
    public final boolean myDevicesCardEnabled;
    public final boolean wifiAutoSyncEnabled;
    public final boolean rawCommandDebugEnabled;
    /** game_flashback_lead_sec. */
    public final int retryCount;
    /** notify_burst_throttle_sec. */
    public final int sizeClass;
    /** battery_phone_low_threshold. */
    public final int sizeLimit;
    /** battery_watch_charge_threshold. */
    public final int trailingCount;
    /** battery_watch_low_threshold. */
    public final int leadingCount;
    /** sleep_stop_video_custom_pkgs as the host holds it, or null. */
    public final String payloadDigest;
    /** The host may change do-not-disturb (its notification-policy access). */
    public final boolean flagThirteen;
    /** The host can stop short-video apps. */
    public final boolean flagTwentyFour;
    /** Send state of the last test reminder (IDLE, SENDING, SENT ...), or null. */
    public final String statusIdle;
    /** Open state of the last test live window (IDLE, OPENED, UPDATED, CLOSED ...), or null. */
    public final String statusLevel;
    public final String liveWindowSupport;
    public final String wifiSyncSupport;
    /** The host's readiness word (READY_SUPPORTED_ON, READY_SUPPORTED_UNSET ...), or null. */
    public final String readiness;
    /**
     * The host's last delivery paths and channels (DeviceStatus' names): how the last reminder was
     * launched (START_SERVICE, DIRECT_SDK, ...; NONE when none), the path its watch button answer
     * came back by (SDK_AND_INTENT, SDK_ONLY, INTENT_ONLY, NONE) and how the last live window was
     * launched. The test card reads them whenever the host answered, so they are never null then.
     */
    public final String lastDispatchMode;
    /** How the host found the classes its hooks need (CACHE, FAST_PATH, DEX_SCAN, DEGRADED, UNKNOWN), or null. */
    public final String resolverSource;
    public final String lastActionSource;
    public final String liveMode;
    /** Live-window channel: open windows, the last result and its source (DAEMON, TEST, UMS, CLOCK_TIMER). */
    public final int livePendingCount;
    public final String liveLastResult;
    public final String liveLastSource;
    /** Wi-Fi channel: acknowledgements can be read, networks synced, last result and its trigger (BULK_1A, AUTO_1B). */
    public final boolean wifiSyncAvailable;
    public final int wifiFingerprintCount;
    public final String wifiLastStatus;
    public final String wifiLastReason;
    /** Sleep linkage: real-time sleep (bit 136) and silent push (bit 94) support, the sleep listener, the last linkage and when the watch last saw sleep and wake (ms, 0 when never). */
    public final String dndSupport;
    public final String focusSupport;
    public final boolean wakeHandled;
    public final String dndState;
    public final long lastFallAsleepAt;
    public final long lastWakeUpAt;
    /** The watch as the host sees it: connected and ready, its status text, battery (-1 unknown), charging. */
    public final boolean watchReady;
    public final String watchStatusText;
    public final int watchBatteryLevel;
    public final boolean watchCharging;
    /** All the settings the host reported, key -> on/off. */
    public final Map<String, Boolean> settings;
    /** All the numbers the host reported, key -> value. */
    public final Map<String, Integer> values;
    /** All the texts the host reported (the key=value lines of its detail). */
    public final Map<String, String> texts;

    public HealthHostStatus(boolean enabled, Map<String, Boolean> settings, Map<String, Integer> values, Map<String, String> texts) {
        this.enabled = enabled;
        this.settings = enabled && settings != null ? settings : Collections.emptyMap();
        this.values = enabled && values != null ? values : Collections.emptyMap();
        Map<String, String> t = enabled && texts != null ? texts : Collections.emptyMap();
        this.texts = t;
        dailyReminderEnabled = flag("daily_reminder_enabled");
        calendarReminderEnabled = flag("calendar_reminder_enabled");
        liveWindowEnabled = flag("live_window_enabled");
        gameFlashbackEnabled = flag("game_flashback_enabled");
        notifyMuteDndEnabled = flag("notify_mute_dnd_enabled");
        notifySilentPushEnabled = flag("notify_silent_push_enabled");
        notifySilentFocusEnabled = flag("notify_silent_focus_enabled");
        notifySilentGameEnabled = flag("notify_silent_game_enabled");
        notifyDisconnectStageEnabled = flag("notify_disconnect_stage_enabled");
        notifyBurstThrottleEnabled = flag("notify_burst_throttle_enabled");
        batteryPhoneFullWatchEnabled = flag("battery_phone_full_watch_enabled");
        batteryPhoneLowWatchEnabled = flag("battery_phone_low_watch_enabled");
        batteryWatchFullPhoneEnabled = flag("battery_watch_full_phone_enabled");
        batteryWatchLowPhoneEnabled = flag("battery_watch_low_phone_enabled");
        sleepAutoDndEnabled = flag("sleep_auto_dnd_enabled");
        wakeExitDndEnabled = flag("wake_exit_dnd_enabled");
        sleepPauseMediaEnabled = flag("sleep_pause_media_enabled");
        sleepStopVideoEnabled = flag("sleep_stop_video_enabled");
        myDevicesCardEnabled = flag("mydevices_card_enabled");
        wifiAutoSyncEnabled = flag("wifi_auto_sync_enabled");
        rawCommandDebugEnabled = flag("raw_command_debug_enabled");
        flagThirteen = flag("dnd_permission_granted");
        flagTwentyFour = flag("stop_video_supported");
        retryCount = number("game_flashback_lead_sec", 5);
        sizeClass = number("notify_burst_throttle_sec", 10);
        sizeLimit = number("battery_phone_low_threshold", 20);
        trailingCount = number("battery_watch_charge_threshold", 100);
        leadingCount = number("battery_watch_low_threshold", 20);
        payloadDigest = t.get("sleep_stop_video_custom_pkgs");
        statusIdle = t.get("test_send_state");
        statusLevel = t.get("test_live_state");
        liveWindowSupport = t.get("live_window_support");
        wifiSyncSupport = t.get("wifi_sync_support");
        readiness = t.get("readiness");
        lastDispatchMode = t.getOrDefault("last_dispatch_mode", "NONE");
        resolverSource = t.get("resolver_source");
        lastActionSource = t.getOrDefault("last_action_source", "NONE");
        liveMode = t.getOrDefault("live_mode", "NONE");
        livePendingCount = number("live_pending_count", 0);
        liveLastResult = t.get("live_last_result");
        liveLastSource = t.get("live_last_source");
        wifiSyncAvailable = flag("wifi_sync_available");
        wifiFingerprintCount = number("wifi_fingerprint_count", 0);
        wifiLastStatus = t.get("wifi_last_status");
        wifiLastReason = t.get("wifi_last_reason");
        dndSupport = t.get("dnd_support");
        focusSupport = t.get("focus_support");
        wakeHandled = flag("wake_handled");
        dndState = t.get("dnd_state");
        lastFallAsleepAt = time(t.get("last_fall_asleep_at"));
        lastWakeUpAt = time(t.get("last_wake_up_at"));
        watchReady = flag("watch_ready");
        watchStatusText = t.getOrDefault("watch_status_text", "");
        watchBatteryLevel = number("watch_battery_level", -1);
        watchCharging = flag("watch_charging");
    }

    private static long time(String text) {
        try {
            return text != null ? Long.parseLong(text) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private boolean flag(String key) {
        Boolean value = settings.get(key);
        return value != null && value;
    }

    private int number(String key, int fallback) {
        Integer value = values.get(key);
        return value != null ? value : fallback;
    }

    /**
     * The health host's answer to a cooperative QUERY (ConfigStore.controlHealth), or null before
     * one. Its detail text carries the host's words as key=value lines.
     */
    public static HealthHostStatus of(HealthStatus status) {
        if (status == null) {
            return null;
        }
        Map<String, String> texts = new java.util.LinkedHashMap<>();
        String detail = status.getDetail();
        if (detail != null) {
            String key = null;
            for (String line : detail.split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    key = line.substring(0, eq).trim();
                    texts.put(key, line.substring(eq + 1).trim());
                } else if (key != null) {
                    // A value over several lines, such as the package list (one name a line).
                    texts.put(key, texts.get(key) + "\n" + line.trim());
                }
            }
        }
        return new HealthHostStatus(status.getReachable(), status.getSettings(), status.getValues(), texts);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HealthHostStatus)) {
            return false;
        }
        HealthHostStatus o = (HealthHostStatus) other;
        return enabled == o.enabled && settings.equals(o.settings) && values.equals(o.values) && this.texts.equals(o.texts)
                && Objects.equals(payloadDigest, o.payloadDigest) && Objects.equals(statusIdle, o.statusIdle)
                && Objects.equals(statusLevel, o.statusLevel) && Objects.equals(liveWindowSupport, o.liveWindowSupport)
                && Objects.equals(wifiSyncSupport, o.wifiSyncSupport) && Objects.equals(readiness, o.readiness);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, settings, values, payloadDigest, statusIdle, statusLevel, liveWindowSupport, wifiSyncSupport, readiness);
    }

    @Override
    public String toString() {
        return "HealthHostStatus(enabled=" + enabled + ", settings=" + settings + ", values=" + values + ")";
    }
}
