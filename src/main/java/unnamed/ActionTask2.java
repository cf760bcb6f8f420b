/*
 * Runs one cooperative control command that ControlCommandReceiver accepted and answers the
 * app's ordered broadcast through its PendingResult. Kind 1 is the calendar (HookDispatcher's
 * calendarReminderState), kind 2 the clock (dailyReminderState), kind 3 the health host
 * (handleCommand). A request sent within the last 15 s is applied and answered with result code 1
 * and the extras the app reads (CooperativeTarget.parse): "request" (the id it sent), "settings"
 * (each feature switch, key -> on/off, under its remote-preference key), "values" (the numbers)
 * and "detail" (key=value lines; the clock's is its label, then its last run's time as
 * last_run_at=ms, 0 for none). A stale request or a failure sets no result, which the app reads
 * as host unavailable. The broadcast is finished on every path. Kind 0 is the calendar's shown
 * forced alert (ForceAlertController.onForceShow), which opens its reminder session on the
 * DailyReminderReceiver's executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.Bundle;

public final class ActionTask2 implements Runnable {
    /** How old (ms) a request may be when it runs. */
    public static final long REQUEST_WINDOW_MS = 15000L;

    public final long sentAt;
    public final long elapsed;
    public final HookDispatcher dispatcher;
    public final String command;
    public final String request;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final byte kind;
    /** Kind 0: the receiver, the alert's source id, its shown card and its title. */
    public final DailyReminderReceiver receiver;
    public final String sourceId;
    public final WorkoutSyncHelper show;
    public final String title;

    /** Kind 0: sentAt and elapsed are when the alert was shown (wall clock, elapsedRealtime). */
    public ActionTask2(DailyReminderReceiver receiver, long sentAt, long elapsed, String sourceId, WorkoutSyncHelper show, String title) {
        this.receiver = receiver;
        this.sentAt = sentAt;
        this.elapsed = elapsed;
        this.sourceId = sourceId;
        this.show = show;
        this.title = title;
        this.dispatcher = null;
        this.command = null;
        this.request = null;
        this.pendingResult = null;
        this.kind = 0;
    }

    public ActionTask2(long sentAt, long elapsed, HookDispatcher dispatcher, String command, String request, BroadcastReceiver.PendingResult pendingResult, byte kind) {
        this.sentAt = sentAt;
        this.elapsed = elapsed;
        this.dispatcher = dispatcher;
        this.command = command;
        this.request = request;
        this.pendingResult = pendingResult;
        this.kind = kind;
        this.receiver = null;
        this.sourceId = null;
        this.show = null;
        this.title = null;
    }

    @Override
    public void run() {
        if (kind == 0) {
            receiver.startCalendarSession(sentAt, elapsed, sourceId, show, title);
            return;
        }
        try {
            if (!TimeWindows.isWithin(sentAt, elapsed, REQUEST_WINDOW_MS)) {
                return;
            }
            Bundle reply;
            switch (kind) {
                case 1: {
                    SyncStatus status = dispatcher.calendarReminderState(command);
                    reply = reply(status.enabled(), status.status());
                    reply.getBundle("settings").putBoolean("calendar_reminder_enabled", status.active());
                    break;
                }
                case 2: {
                    ClockReminderState status = dispatcher.dailyReminderState(command);
                    reply = reply(status.enabled, status.label + "\nlast_run_at=" + status.timestampMillis);
                    reply.getBundle("settings").putBoolean("daily_reminder_enabled", status.secureEnabled);
                    break;
                }
                default:
                    reply = healthReply(dispatcher.handleCommand(command));
                    break;
            }
            reply.putString("request", request);
            pendingResult.setResult(1, null, reply);
        } catch (RuntimeException e) {
            Logger.error("CONTROL_COMMAND_FAILED", e);
        } finally {
            pendingResult.finish();
        }
    }

    private static Bundle reply(boolean answered, String detail) {
        Bundle reply = new Bundle();
        reply.putBoolean("answered", answered);
        reply.putBundle("settings", new Bundle());
        reply.putBundle("values", new Bundle());
        reply.putString("detail", detail);
        return reply;
    }

    /** The health host's status as the app reads it (HealthHostStatus). */
    public static Bundle healthReply(DeviceStatus s) {
        Bundle settings = new Bundle();
        settings.putBoolean("daily_reminder_enabled", s.dailyReminderEnabled);
        settings.putBoolean("calendar_reminder_enabled", s.calendarReminderEnabled);
        settings.putBoolean("live_window_enabled", s.liveWindowEnabled);
        settings.putBoolean("game_flashback_enabled", s.gameFlashbackEnabled);
        settings.putBoolean("notify_mute_dnd_enabled", s.notifyMuteDndEnabled);
        settings.putBoolean("notify_silent_push_enabled", s.notifySilentPushEnabled);
        settings.putBoolean("notify_silent_focus_enabled", s.notifySilentFocusEnabled);
        settings.putBoolean("notify_silent_game_enabled", s.notifySilentGameEnabled);
        settings.putBoolean("notify_disconnect_stage_enabled", s.notifyDisconnectStageEnabled);
        settings.putBoolean("notify_burst_throttle_enabled", s.notifyBurstThrottleEnabled);
        settings.putBoolean("sleep_auto_dnd_enabled", s.sleepAutoDndEnabled);
        settings.putBoolean("wake_exit_dnd_enabled", s.wakeExitDndEnabled);
        settings.putBoolean("sleep_pause_media_enabled", s.sleepPauseMediaEnabled);
        settings.putBoolean("sleep_stop_video_enabled", s.sleepStopVideoEnabled);
        settings.putBoolean("battery_phone_full_watch_enabled", s.batteryPhoneFullWatchEnabled);
        settings.putBoolean("battery_phone_low_watch_enabled", s.batteryPhoneLowWatchEnabled);
        settings.putBoolean("battery_watch_full_phone_enabled", s.batteryWatchFullPhoneEnabled);
        settings.putBoolean("battery_watch_low_phone_enabled", s.batteryWatchLowPhoneEnabled);
        settings.putBoolean("mydevices_card_enabled", s.myDevicesCardEnabled);
        settings.putBoolean("wifi_auto_sync_enabled", s.wifiAutoSyncEnabled);
        settings.putBoolean("raw_command_debug_enabled", s.rawCommandDebugEnabled);
        settings.putBoolean("dnd_permission_granted", s.dndPolicyAccess);
        settings.putBoolean("wifi_sync_available", s.wifiSyncAvailable);
        settings.putBoolean("wake_handled", s.wakeHandled);
        settings.putBoolean("watch_ready", s.watchReady);
        settings.putBoolean("watch_charging", s.watchCharging);
        Bundle values = new Bundle();
        values.putInt("game_flashback_lead_sec", s.gameFlashbackLeadSec);
        values.putInt("notify_burst_throttle_sec", s.notifyBurstThrottleSec);
        values.putInt("battery_phone_low_threshold", s.batteryPhoneLowThreshold);
        values.putInt("battery_watch_charge_threshold", s.batteryWatchChargeThreshold);
        values.putInt("battery_watch_low_threshold", s.batteryWatchLowThreshold);
        values.putInt("live_pending_count", s.livePendingCount);
        values.putInt("wifi_fingerprint_count", s.wifiFingerprintCount);
        values.putInt("watch_battery_level", s.watchBatteryLevel);
        StringBuilder detail = new StringBuilder()
                .append("readiness=").append(s.readiness)
                .append("\ntest_send_state=").append(s.testStatus)
                .append("\ntest_live_state=").append(s.liveTestStatus)
                .append("\nlive_window_support=").append(s.liveWatchLevel)
                .append("\nwifi_sync_support=").append(s.wifiSupport)
                .append("\nresolver_source=").append(s.resolverSource)
                .append("\nlast_dispatch_mode=").append(s.lastDispatchMode)
                .append("\nlast_action_source=").append(s.lastActionSource)
                .append("\nlive_mode=").append(s.liveMode)
                .append("\nlive_last_result=").append(s.liveLastResult)
                .append("\nlive_last_source=").append(s.liveLastSource)
                .append("\nwifi_last_status=").append(s.wifiLastStatus)
                .append("\nwifi_last_reason=").append(s.wifiLastReason)
                .append("\ndnd_support=").append(s.dndSupport)
                .append("\nfocus_support=").append(s.focusSupport)
                .append("\ndnd_state=").append(s.dndState)
                .append("\nlast_fall_asleep_at=").append(s.lastFallAsleepAt)
                .append("\nlast_wake_up_at=").append(s.lastWakeUpAt)
                .append("\nwatch_status_text=").append(s.watchStatusText);
        if (s.sleepStopVideoPkgs != null && !s.sleepStopVideoPkgs.isEmpty()) {
            detail.append("\nsleep_stop_video_custom_pkgs=").append(s.sleepStopVideoPkgs);
        }
        Bundle reply = new Bundle();
        reply.putBoolean("answered", s.answered);
        reply.putBundle("settings", settings);
        reply.putBundle("values", values);
        reply.putString("detail", detail.toString());
        return reply;
    }
}
