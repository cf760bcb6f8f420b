/*
 * The page switch of the two settings activities, run as their composable content. Kind 14 shows
 * MainActivity's current page (its currentPage state, so a page change from onNewIntent
 * recomposes it); kind 23 shows SubPageActivity's one page (_page). The page is the first commit's
 * screen (WatchSyncScreens.contentScreen) over the page state (PageStates.state, read while
 * composing from PageActions.watched, so a store or remote-preference change recomposes it; its
 * host-app checks are the first commit's MultiStepSuspendLambda kind 2, run by PageActions.checkHome
 * when the activity first composes and again whenever the hosts' statuses are stored) and the
 * pages' callbacks, made once per activity (so the Wi-Fi batch's controller keeps its state):
 * the health host's switches save through the first commit's DndToggleCoroutine (PageActions
 * SWITCH), the reminder switches through ReminderToggleCoroutine (REMINDER), the numbers are
 * PageStates' callbacks, the rest PageActions'.
 */
package unnamed;

import android.app.Activity;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;

import androidx.compose.runtime.Composer;

import io.github.evbelio.MainActivity;
import io.github.evbelio.SubPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageContent implements Function2, FunctionMarker {
    public final Activity activity;
    /** 14: MainActivity; 23: SubPageActivity. */
    public final byte kind;
    /** contentScreen's callbacks in its order (lambda .. lambda67), made on the first pass. */
    private Object[] callbacks;
    private BulkWifiSyncController wifiBulk;

    public PageContent(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppSection page = kind == 14
                ? (AppSection) ((MainActivity) activity).currentPage.getValue()
                : ((SubPageActivity) activity)._page;
        showPage(page, (Composer) composer);
        return Unit.INSTANCE;
    }

    void showPage(AppSection page, Composer composer) {
        if (callbacks == null) {
            callbacks = callbacks(activity);
            wifiBulk = new BulkWifiSyncController(new PageActions(activity, null, PageActions.SAVED_WIFI),
                    new PageActions(activity, null, PageActions.WIFI_BATCH));
            PageActions.checkHome();
        }
        PageActions.watched();
        WatchLinkUiState state = PageStates.state(AuthState.fetch(), PageActions.homeChecks());
        Object[] c = callbacks;
        WatchSyncScreens.contentScreen(page, state, (Function1) c[0], (ValueProvider) c[1], (Function1) c[2],
                (Function1) c[3], (Function2) c[4], (Function1) c[5], (Function1) c[6], (Function1) c[7],
                (Function2) c[8], (Function2) c[9], (Function1) c[10], (Function1) c[11], (Function1) c[12],
                (Function1) c[13], (Function1) c[14], (Function1) c[15], (Function1) c[16], (Function1) c[17],
                (Function1) c[18], (Function1) c[19], (Function1) c[20], (Function1) c[21], (Function1) c[22],
                (Function1) c[23], (Function1) c[24], (Function1) c[25], (Function1) c[26], (Function1) c[27],
                (Function1) c[28], (Function1) c[29], (Function1) c[30], (Function1) c[31], (Function1) c[32],
                (Function2) c[33], (ValueProvider) c[34], (ValueProvider) c[35], (Function1) c[36], (Function1) c[37],
                (ValueProvider) c[38], (ValueProvider) c[39], (ValueProvider) c[40], (ValueProvider) c[41], (ValueProvider) c[42],
                (Function1) c[43], (ValueProvider) c[44], (ValueProvider) c[45], (ValueProvider) c[46], (ValueProvider) c[47],
                (ValueProvider) c[48], (ValueProvider) c[49], wifiBulk, (Function1) c[50],
                (ValueProvider) c[51], (ValueProvider) c[52], (ValueProvider) c[53], (ValueProvider) c[54], (ValueProvider) c[55],
                (ValueProvider) c[56], (ValueProvider) c[57], (ValueProvider) c[58], (ValueProvider) c[59], (ValueProvider) c[60],
                (ValueProvider) c[61], (ValueProvider) c[62], (ValueProvider) c[63],
                (Function1) c[64], (Function1) c[65], (Function1) c[66], composer, 0);
    }

    /** What each of contentScreen's callbacks does (its SettingsScopeContent field in the comment). */
    static Object[] callbacks(Activity a) {
        return new Object[]{
                act(a, null, PageActions.PREDICTIVE_BACK),          // lambda: interactionHandler
                act(a, null, PageActions.BACK),                     // lambda2: onBack
                act(a, "daily_reminder_enabled", PageActions.REMINDER),    // lambda3: clockTimeHandler
                act(a, "calendar_reminder_enabled", PageActions.REMINDER), // lambda4: calendarHandler
                act(a, null, PageActions.KEYED),                    // lambda5: clockDateHandler (countdown keys: AlphaAnimationTask)
                act(a, "live_window_enabled", PageActions.SWITCH),           // lambda6: liveRegularHandler
                act(a, "game_flashback_enabled", PageActions.SWITCH),        // lambda7: liveGameHandler
                PageStates.number((byte) 3),                        // lambda8: liveFlashbackHandler
                act(a, null, PageActions.KEYED),                    // lambda9: purificationHandler
                act(a, null, PageActions.KEYED),                    // lambda10: purificationBackgroundHandler
                act(a, "notify_mute_dnd_enabled", PageActions.SWITCH),       // lambda11: notifyDndHandler
                act(a, "notify_silent_push_enabled", PageActions.SWITCH),    // lambda12: notifySilentPushHandler
                act(a, "notify_silent_focus_enabled", PageActions.SWITCH),   // lambda13: notifySilentFocusHandler
                act(a, "notify_silent_game_enabled", PageActions.SWITCH),    // lambda14: notifySilentGameHandler
                act(a, "wechat_silent_takeover_enabled_v2", PageActions.REMOTE_SWITCH), // lambda15: experimentalHandler
                act(a, null, PageActions.NOTIFY_REMOVAL),              // lambda16: notifyRemovalHandler (NotificationCleanupSync)
                act(a, "notify_disconnect_stage_enabled", PageActions.SWITCH),  // lambda17: notifyDisconnectHandler
                act(a, "notify_burst_throttle_enabled", PageActions.SWITCH),    // lambda18: notifyBurstHandler
                PageStates.number((byte) 4),                           // lambda19: notifyThrottleHandler
                act(a, "battery_phone_full_watch_enabled", PageActions.SWITCH), // lambda20: batteryPhoneFullHandler
                act(a, "battery_phone_low_watch_enabled", PageActions.SWITCH),  // lambda21: batteryPhoneLowHandler
                PageStates.number((byte) 0),                           // lambda22: batteryPhoneThresholdHandler
                act(a, "battery_watch_full_phone_enabled", PageActions.SWITCH), // lambda23: batteryWatchFullHandler
                act(a, "battery_watch_low_phone_enabled", PageActions.SWITCH),  // lambda24: batteryWatchLowHandler
                // The watch card takes its two threshold handlers by position: this one saves the low threshold ...
                PageStates.number((byte) 2),                           // lambda25: batteryWatchThresholdHandler
                // ... and this one the charge threshold.
                PageStates.number((byte) 1),                           // lambda26: batteryWatchLowThresholdHandler
                act(a, "sleep_auto_dnd_enabled", PageActions.SWITCH),           // lambda27: sleepDndHandler
                act(a, "wake_exit_dnd_enabled", PageActions.SWITCH),            // lambda28: sleepWakeHandler
                act(a, "sleep_pause_media_enabled", PageActions.SWITCH),        // lambda29: sleepPauseMediaHandler
                act(a, "sleep_stop_video_enabled", PageActions.SWITCH),         // lambda30: sleepStopVideoHandler
                act(a, null, PageActions.PACKAGES),                    // lambda31: sleepVideoPkgsHandler (TapTargetSaveSuspend 1)
                act(a, "mydevices_card_enabled", PageActions.SWITCH),           // lambda32: myDevicesControlsHandler
                act(a, null, PageActions.TAP_TARGET),                  // lambda33: the tap target's (TapTargetSaveSuspend 0); no field reads it
                act(a, null, PageActions.KEYED),                       // lambda34: myDevicesHandler (pin, pull refresh)
                act(a, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, PageActions.OPEN_SETTINGS), // lambda35: sleepDndState (grant DND)
                act(a, null, PageActions.REFRESH),                     // lambda36: sleepWakeState (query again)
                act(a, "wifi_auto_sync_enabled", PageActions.SWITCH),           // lambda37: wifiAutoHandler
                act(a, "raw_command_debug_enabled", PageActions.SWITCH),        // lambda38: debugRawHandler
                act(a, null, PageActions.DISMISS),                     // lambda39: extraAction (the message banner's dismiss)
                act(a, SystemAppPackage.CLOCK.packageName, PageActions.OPEN_APP),    // lambda40: remedyState2 (open clock)
                act(a, SystemAppPackage.CALENDAR.packageName, PageActions.OPEN_APP), // lambda41: calendarDates (open calendar)
                act(a, SystemAppPackage.HEALTH.packageName, PageActions.OPEN_APP),   // lambda42: remedyState3 (open health)
                act(a, Arrays.asList(SystemAppPackage.CLOCK.packageName, SystemAppPackage.HEALTH.packageName), PageActions.SCOPES), // lambda43: remedyState1
                act(a, null, PageActions.SCOPE_OF),                    // lambda44: hostsHandler
                act(a, null, PageActions.REFRESH),                     // lambda45: hostsState
                act(a, Collections.singletonList(SystemAppPackage.CALENDAR.packageName), PageActions.SCOPES),  // lambda46: calendarState
                act(a, Collections.singletonList(SystemAppPackage.UMS.packageName), PageActions.SCOPES),       // lambda47: liveRegularState
                act(a, Collections.singletonList(SystemAppPackage.WIRELESS_SETTINGS.packageName), PageActions.SCOPES), // lambda48: wifiAutoState
                act(a, Collections.singletonList(SystemAppPackage.MY_DEVICES.packageName), PageActions.SCOPES), // lambda49: myDevicesState
                act(a, "SYNC_CURRENT_WIFI", PageActions.COMMAND),      // lambda50: wifiAutoState2
                act(a, null, PageActions.HOT_RELOAD),                  // lambda51: remedyHandler (ReloadStatusNotifier 1)
                act(a, null, PageActions.REFRESH),                     // lambda52: healthSyncState
                act(a, null, PageActions.REFRESH),                     // lambda53: remedyState4 (confirm)
                act(a, "https://github.com/sampledev/WatchLink/releases", PageActions.OPEN_URL), // lambda54: aboutState1
                act(a, null, PageActions.OPEN_RELEASE),                // lambda55: aboutState2
                act(a, null, PageActions.CHECK_UPDATE),                // lambda56: aboutState3 (UpdateCheckAction 1)
                act(a, null, PageActions.DOWNLOAD),                    // lambda57: aboutState4
                act(a, null, PageActions.INSTALL),                     // lambda58: aboutState5
                act(a, null, PageActions.DOWNLOAD),                    // lambda59: aboutState6 (retry)
                act(a, "CANCEL_TEST", PageActions.COMMAND),            // lambda60: testState1
                act(a, "TEST", PageActions.COMMAND),                   // lambda61: testState2
                act(a, "CANCEL_LIVE_WINDOW", PageActions.COMMAND),     // lambda62: testState3
                act(a, "TEST_LIVE_WINDOW", PageActions.COMMAND),       // lambda63: testState4
                act(a, null, PageActions.SHARE),                       // lambda64: shareState
                act(a, null, PageActions.NAVIGATE),                    // lambda65: navigator
                act(a, null, PageActions.STYLE),                       // lambda66: interfaceStyleHandler
                act(a, null, PageActions.MODE),                        // lambda67: appearanceModeHandler
        };
    }

    private static PageActions act(Activity a, Object arg, byte kind) {
        return new PageActions(a, arg, kind);
    }
}
