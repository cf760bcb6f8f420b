/*
 * The join between ConfigStore (the app's one state and its actions) and the settings pages, which
 * read a WatchLinkUiState and hand every user action to a callback. state() builds the page state
 * from the store's current state, the LSPosed service's state (AuthState) and the host-app checks
 * (null until they are known). The save callbacks are the store's write-through: a switch is
 * written into the remote preferences the hosts read, then sent to the host that owns it
 * (ConfigStore.applySettings, which keeps it pending until the host confirms); a number is saved
 * by ThresholdSetter.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PageStates {
    private PageStates() {
    }

    /** The page state now: the store's hosts, busy flags and pending switches over auth and checks. */
    public static WatchLinkUiState state(AuthState auth, HomeChecks checks) {
        ConfigBuilder s = ConfigStore.INSTANCE.currentState();
        Map<String, Boolean> pending = s.getPendingSettings();
        return new WatchLinkUiState(
                s.getInterfaceStyle(), s.getAppearanceMode(),
                ClockReminderState.of(s.getClockStatus()), calendarOf(s.getCalendarStatus()), HealthHostStatus.of(s.getHealthStatus()),
                checks, auth,
                s.getApplyingSettings() || s.getSaving(),
                pending.containsKey("daily_reminder_enabled"),
                pending.containsKey("calendar_reminder_enabled"),
                pending.containsKey("live_window_enabled"),
                pending.containsKey("game_flashback_enabled"),
                false,
                pending.containsKey("notify_mute_dnd_enabled"),
                pending.containsKey("notify_silent_push_enabled"),
                pending.containsKey("notify_silent_focus_enabled"),
                pending.containsKey("notify_silent_game_enabled"),
                false,
                pending.containsKey("notify_removal_sync_enabled"),
                pending.containsKey("notify_disconnect_stage_enabled"),
                pending.containsKey("notify_burst_throttle_enabled"),
                pending.containsKey("battery_phone_full_watch_enabled"),
                pending.containsKey("battery_phone_low_watch_enabled"),
                pending.containsKey("battery_watch_full_phone_enabled"),
                pending.containsKey("battery_watch_low_phone_enabled"),
                pending.containsKey("sleep_auto_dnd_enabled"),
                pending.containsKey("wake_exit_dnd_enabled"),
                pending.containsKey("sleep_pause_media_enabled"),
                pending.containsKey("sleep_stop_video_enabled"),
                pending.containsKey("mydevices_card_enabled"),
                pending.containsKey("wifi_auto_sync_enabled"),
                pending.containsKey("raw_command_debug_enabled"),
                s.getWifiSyncingCurrent(), s.getReloading(), s.getTesting(), s.getLiveTesting(), s.getSharing(), s.getRefreshing(),
                false, s.getStatusMessage(), s.getPredictiveBackEnabled(),
                pending, s.getAppliedSettings(),
                updateOf(s));
    }

    /** The calendar host's answer as the pages read it: answered, and its calendar_reminder_enabled. */
    public static SyncStatus calendarOf(CalendarStatus status) {
        if (status == null) {
            return null;
        }
        Boolean on = status.getSettings().get("calendar_reminder_enabled");
        return new SyncStatus(status.getReachable(), on != null && on, status.getReachable(), false, "UNKNOWN");
    }

    private static AppUpdate updateOf(ConfigBuilder s) {
        UpdateInfo release = s.getUpdateState().getRelease();
        UpdateStatus recorded = s.getUpdateState().getStatus();
        UpdateStatus status = s.getCheckingForAppUpdate() ? UpdateStatus.CHECKING
                : s.getDownloadingAppUpdate() ? UpdateStatus.DOWNLOADING
                : recorded != UpdateStatus.IDLE ? recorded
                : release != null ? UpdateStatus.AVAILABLE : UpdateStatus.IDLE;
        return new AppUpdate(status, release, release != null ? release.getSize() : -1L, 0L, s.getUpdateState().getErrorMessage(),
                release != null ? release.getSource() : null);
    }

    /** A switch's save callback: stored for the hosts, then sent to its host (Function1<Boolean, Unit>). */
    public static Function1 toggle(String key) {
        return value -> {
            boolean on = (Boolean) value;
            HotReloadManager.queryAsync(key, on, saved -> {
            });
            ConfigStore.INSTANCE.applySettings(key, Collections.singletonMap(key, on), ok -> Unit.INSTANCE);
            return Unit.INSTANCE;
        };
    }

    /**
     * A number's save callback (Function1<Integer, Unit>): kind is ThresholdSetter's (0 phone low,
     * 1 watch charge, 2 watch low, 3 game-flashback lead, other: burst-throttle seconds).
     */
    public static Function1 number(byte kind) {
        return value -> {
            ThresholdSetter setter = new ThresholdSetter(((Number) value).intValue(), kind);
            BuildersKt.launch(ConfigStore.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> setter.runSuspend(continuation));
            return Unit.INSTANCE;
        };
    }
}
