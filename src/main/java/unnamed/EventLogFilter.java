/*
 * Sanitizes an event-log text block by checking it against two fixed allowlists, one of event
 * codes and one of attribute tokens. parseLines takes the whole block, splits it into lines,
 * checks each line's 13-digit prefix, and passes the rest to filterLine. filterLine keeps the code
 * and only the allowed attributes, or rejects the line. Each accepted line is rebuilt as prefix,
 * space and filtered message, then stored through appendBounded. Only the most recent 120 accepted
 * lines survive. The two sets are built once at class load and only read afterwards, so the
 * methods share no changing state.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Every member is static, so the class is used through its static methods and sets.
 */
public abstract class EventLogFilter {

    /**
     * Built by splitting one concatenated string on single spaces, so each literal piece must end
     * with a space before the next piece starts, or two codes fuse into one token that no message
     * can match. Lookups are exact and case-sensitive: "wifi_sync_result" is not accepted even
     * though "WIFI_SYNC_RESULT" is.
     */
    public static final HashSet eventCodes = new HashSet<>(Arrays.asList(("HEALTH_NOTIFY_REMOVAL_CAPABILITY HEALTH_NOTIFY_REMOVAL_IDENTITY HEALTH_NOTIFY_REMOVAL_WIRE HEALTH_NOTIFY_REMOVAL_NATIVE_SUBMITTED "
            + "HEALTH_NOTIFY_REMOVAL_SKIPPED HEALTH_NOTIFY_REMOVAL_READY HEALTH_NOTIFY_REMOVAL_UNAVAILABLE HEALTH_NOTIFY_REMOVAL_SUBMITTED "
            + "HEALTH_NOTIFY_REMOVAL_FAILED HEALTH_NOTIFY_REMOVAL_CAPTURED HEALTH_NOTIFY_REMOVAL_CAPTURE_SKIPPED HEALTH_NOTIFY_REMOVAL_CAPTURE_FAILED "
            + "HEALTH_NOTIFY_REMOVAL_SOURCE_REMOVED "
            + "UI_STARTUP_ARMED UI_STARTUP_BLOCKED UI_STARTUP_UNAVAILABLE UI_STARTUP_SURVIVED OWNER_STARTED MODULE_LOADED MODULE_HOT_RELOADING MODULE_HOT_RELOADED MODULE_HOT_RELOAD_DEFERRED HOT_RELOAD_REQUESTED HOT_RELOAD_RESULT "
            + "CLOCK_SYMBOLS_RESOLVED CALENDAR_SYMBOLS_RESOLVED HEALTH_SYMBOLS_RESOLVED "
            + "UMS_SYMBOLS_RESOLVED MYDEVICES_SYMBOLS_RESOLVED ALARM_INSTALL_OWNER_MISMATCH "
            + "ALARM_INSTALL_WORKER_FAILED "
            + "REMINDER_APPLICATION_CALLBACK_UNAVAILABLE "
            + "REMINDER_APPLICATION_CONTEXT_FALLBACK REMINDER_APPLICATION_START_FAILED "
            + "REMINDER_ADAPTER_READY REMINDER_ADAPTER_UNAVAILABLE REMOTE_PREFS_READY "
            + "REMOTE_PREFS_UNAVAILABLE REMOTE_PREFS_SAVED REMOTE_PREFS_READ_FAILED "
            + "REMOTE_PREFS_WRITE_FAILED "
            + "SCOPE_REQUEST_FAILED SCOPE_READ_FAILED SCOPE_HOST_READ_FAILED REMINDER_SCOPE_WITNESS_UNAVAILABLE "
            + "REMINDER_CLOCK_ACTION_RECEIVER_UNAVAILABLE REMINDER_CLOCK_ACTIONS_UNAVAILABLE REMINDER_CALENDAR_ACTIONS_UNAVAILABLE "
            + "REMINDER_CLOCK_ACTION_SHAPE_UNAVAILABLE "
            + "CLOCK_ACTION_UNREGISTER_FAILED CLOCK_HOST_CONTROL_FAILED "
            + "CALENDAR_HOST_CONTROL_FAILED HEALTH_HOST_CONTROL_FAILED "
            + "DAILY_CLOCK_TITLE_UNAVAILABLE DAILY_CLOCK_OPEN_SENT DAILY_CLOCK_OPEN_FAILED DAILY_CLOCK_END_UNCONFIRMED "
            + "DAILY_CLOCK_EVENT_FAILED DAILY_CLOCK_QUEUE_FULL DAILY_CLOCK_RING_CHANGED DAILY_CLOCK_HEALTH_OUTBOUND "
            + "DAILY_CLOCK_HEALTH_UNANSWERED DAILY_CLOCK_STATUS "
            + "DAILY_CALENDAR_OPEN_SENT DAILY_CALENDAR_OPEN_FAILED DAILY_CALENDAR_END_UNCONFIRMED DAILY_CALENDAR_EVENT_FAILED "
            + "DAILY_CALENDAR_QUEUE_FULL DAILY_CALENDAR_HEALTH_OUTBOUND DAILY_CALENDAR_HEALTH_UNANSWERED DAILY_CALENDAR_STATUS CALENDAR_LIVE_ACTION "
            + "CALENDAR_ACTION_TERMINAL HEALTH_SDK_OBSERVER_READY HEALTH_SDK_OBSERVER_DEGRADED "
            + "HEALTH_SERVICE_WITNESS_UNAVAILABLE "
            + "HEALTH_WIFI_ACK_HOOK_READY HEALTH_WIFI_ACK_HOOK_DEGRADED WIFI_SYNC_ONE_FAILED "
            + "WIFI_SYNC_RESULT "
            + "WIFI_1B_HOOK_UNAVAILABLE WIFI_1B_CALLBACK_UNAVAILABLE WIFI_1B_QUERY_SENT "
            + "WIFI_1B_QUERY_FAILED WIFI_1B_QUERY_RESULT WIFI_1B_REPLY_FAILED "
            + "WECHAT_TAKEOVER_READY WECHAT_TAKEOVER_UNSUPPORTED WECHAT_TAKEOVER_UNAVAILABLE WECHAT_TAKEOVER_EVENT_FAILED "
            + "WECHAT_PROXY_CAPTURE_FAILED WECHAT_CAPTURE_UNAVAILABLE WECHAT_PROXY_SKIPPED WECHAT_PROXY_DISPATCH "
            + "WECHAT_PROXY_REPLAY_SKIPPED WECHAT_CAPTURE_HANDOFF_FAILED WECHAT_CAPTURE_NATIVE_RESUME_FAILED "
            + "WECHAT_CAPTURE_HANDOFF_ACCEPTED WECHAT_CAPTURE_NATIVE_RESUMED "
            + "WECHAT_NATIVE_SWITCH_SYNC WECHAT_NATIVE_SWITCH_ENCODED WECHAT_NATIVE_SWITCH_RESTORE_FAILED WECHAT_NATIVE_BLOCKED "
            + "WECHAT_CAPTURE_PEER_STOPPED WECHAT_NATIVE_SWITCH_UNAVAILABLE WECHAT_NATIVE_SWITCH_UNSUPPORTED WECHAT_NATIVE_SWITCH_REQUESTED "
            + "WECHAT_PROXY_ENCODED WECHAT_PROXY_CLEANUP_FAILED WECHAT_PRESENTATION_UNAVAILABLE "
            + "WECHAT_ICON_REQUESTED WECHAT_ICON_UNAVAILABLE "
            + "WECHAT_NATIVE_PASSTHROUGH WECHAT_NATIVE_RESUME_FAILED WECHAT_NATIVE_SWITCH_RESTORE_REQUESTED "
            + "HEALTH_LIVE_READY HEALTH_LIVE_DISPATCH HEALTH_LIVE_TEST "
            + "HEALTH_LIVE_DELIVERY_SOURCE HEALTH_LIVE_SUBMISSION HEALTH_LIVE_SNAPSHOT "
            + "DAEMON_LIVE_READY DAEMON_LIVE_FORWARD DAEMON_LIVE_REMOVE "
            + "DAEMON_NOTIFY_DND_MUTED DAEMON_NOTIFY_SILENT_PUSH DAEMON_DND_REQUEST HEALTH_SLEEP_DND_READY "
            + "HEALTH_SLEEP_DND_DEGRADED HEALTH_SLEEP_ACTION HEALTH_SLEEP_DND_APPLIED HEALTH_SLEEP_MEDIA_PAUSED HEALTH_SLEEP_VIDEO_STOPPED "
            + "HEALTH_NOTIFY_SILENT_READY HEALTH_NOTIFY_SILENT_DEGRADED HEALTH_NOTIFY_SILENT_PUSH "
            + "HEALTH_NOTIFY_DISCONNECT_READY HEALTH_NOTIFY_DISCONNECT_DEGRADED HEALTH_NOTIFY_DISCONNECT_STAGED HEALTH_NOTIFY_DISCONNECT_FLUSHED "
            + "HEALTH_BATTERY_ALERT_READY HEALTH_BATTERY_ALERT_DEGRADED HEALTH_BATTERY_PHONE_ALERT HEALTH_BATTERY_WATCH_ALERT "
            + "HEALTH_WATCH_STATUS_READY HEALTH_WATCH_STATUS_DEGRADED HEALTH_WATCH_BATTERY_QUERY_SENT "
            + "HEALTH_WATCH_BATTERY_UPDATED HEALTH_WATCH_ICON_RESOLVED HEALTH_WATCH_ICON_MISS "
            + "MYDEVICES_EARLY_HOOK MYDEVICES_OBSERVER_CAPTURED MYDEVICES_QUERY_SERVED MYDEVICES_CARD_READY "
            + "MYDEVICES_CARD_DEGRADED MYDEVICES_CARD_UPDATED MYDEVICES_CARD_TAP MYDEVICES_ICON_SAVED "
            + "MYDEVICES_CARD_HOOK_FAILED MYDEVICES_CARD_HOOK_READY MYDEVICES_CARD_TAP_DISPATCHED MYDEVICES_CARD_TAP_FAILED "
            + "MYDEVICES_CARD_TAP_RECEIVED MYDEVICES_CONTROL_READY MYDEVICES_CONTROL_UNAVAILABLE MYDEVICES_CONTROL_PULL "
            + "MYDEVICES_CONTROL_REFRESH_FAILED MYDEVICES_CONTROL_CENTER_HOOK_FAILED MYDEVICES_CONTROL_CENTER_HOOK_READY "
            + "MYDEVICES_CONTROL_CENTER_ROUTE_APPLIED MYDEVICES_CONTROL_CENTER_ROUTE_FAILED MYDEVICES_NATIVE_PANEL_ACTION_BIND_FAILED "
            + "HEALTH_SYNC_NAP_UI_READY HEALTH_SYNC_NAP_UI_VISIBLE HEALTH_SYNC_NAP_UI_UNAVAILABLE "
            + "HEALTH_SYNC_NAP_UI_ROW_FAILED HEALTH_SYNC_NAP_UI_READ_FAILED HEALTH_SYNC_NAP_UI_BIND_FAILED "
            + "HEALTH_SYNC_NAP_UI_CAPTURE_FAILED HEALTH_SYNC_NAP_UI_RESTORE_FAILED "
            + "WATCH_IMAGE_SAVE_FAILED WATCH_IMAGE_READ_FAILED "
            + "MYDEVICES_NATIVE_PANEL_ADOPTED "
            + "MYDEVICES_NATIVE_PANEL_BIND_FAILED MYDEVICES_NATIVE_PANEL_DATA_FAILED MYDEVICES_NATIVE_PANEL_HOOK_FAILED "
            + "MYDEVICES_NATIVE_PANEL_HOOK_READY MYDEVICES_NATIVE_PANEL_LAUNCH_FAILED MYDEVICES_NATIVE_PANEL_SHOWN "
            + "MYDEVICES_PANEL_ACTION_FAILED MYDEVICES_PANEL_BATTERY_FAILED MYDEVICES_PANEL_BATTERY_READY "
            + "MYDEVICES_PANEL_BLUETOOTH_DETAIL_FALLBACK MYDEVICES_PANEL_DEVICE_LOOKUP_FAILED MYDEVICES_PANEL_IDENTITY_CACHE_FAILED "
            + "MYDEVICES_PANEL_IDENTITY_SUBSCRIBE_FAILED MYDEVICES_PANEL_IDENTITY_SYNC_FAILED MYDEVICES_PANEL_STATE_FAILED "
            + "MYDEVICES_PANEL_STATE_PULL_FAILED MYDEVICES_PANEL_STATE_SUBSCRIBE_FAILED MYDEVICES_PANEL_UNAVAILABLE "
            + "HEALTH_PURIFY_COMPATIBLE HEALTH_PURIFY_UNSUPPORTED_HOST HEALTH_PURIFY_FAILED "
            + "UMS_LIVE_READY UMS_LIVE_FORWARD UMS_LIVE_REMOVE HEALTH_DISPATCH_START_SERVICE HEALTH_DISPATCH_BG_RESTRICTED "
            + "HEALTH_DISPATCH_DENIED HEALTH_DISPATCH_FALLBACK_DIRECT HEALTH_DISPATCH_FAILED HEALTH_DEVICE_ACTION_INTENT "
            + "HEALTH_SDK_ACTION "
            + "HEALTH_ACTION_DUAL_CONFIRMED "
            + "DAILY_HEALTH_READY DAILY_HEALTH_UNAVAILABLE DAILY_HEALTH_SERVICE_RECEIVED DAILY_HEALTH_DISPATCH_UNCONFIRMED "
            + "DAILY_HEALTH_ENDED DAILY_HEALTH_OUTBOUND DAILY_HEALTH_DISMISS DAILY_HEALTH_SNOOZE DAILY_HEALTH_CLOSE_OUTBOUND "
            + "DAILY_HEALTH_CONTROL_UNAVAILABLE DAILY_HEALTH_REPORT_UNAVAILABLE "
            + "HEALTH_TEST_REQUESTED HEALTH_TEST_STATUS HEALTH_TEST_FINISHED "
            + "CLOCK_LIVE_ACTION CLOCK_ACTION_TERMINAL "
            + "CLOCK_ACTION_BINDING_UNAVAILABLE CLOCK_ACTION_NATIVE_SNOOZE_UNAVAILABLE "
            + "CLOCK_ACTION_SCHEDULE_CHANGED CLOCK_ACTION_SERVICE_CHANGED "
            + "TIMER_CLOCK_UNAVAILABLE TIMER_CLOCK_RING TIMER_CLOCK_END TIMER_CLOCK_PLAYBACK_ENDED "
            + "TIMER_CLOCK_ACTIONS_UNAVAILABLE TIMER_CLOCK_ACTION TIMER_CLOCK_READY "
            + "CLOCK_RING_BOUND CLOCK_DISMISS_BOUND CLOCK_SNOOZE_BOUND CLOCK_TERMINAL_UNCONFIRMED "
            + "CLOCK_RING_SNAPSHOT_FAILED CLOCK_RING_SNAPSHOT_UNCONFIRMED CLOCK_RING_QUEUE_FULL "
            + "CLOCK_EARLY_CAPTURE_READY CLOCK_EARLY_CAPTURE_UNAVAILABLE CLOCK_EARLY_CAPTURE_FAILED "
            + "HOST_STARTUP_CAPTURE_READY HOST_STARTUP_CAPTURE_UNAVAILABLE HOST_STARTUP_CAPTURE_FAILED "
            + "ALARM_BEFORE_FAILED ALARM_AFTER_FAILED ALARM_CAPTURE_FAILED ALARM_HOOK_ROLLBACK_FAILED").split(" ")));
    /**
     * Entries are whole key=value tokens, not keys, so a key is accepted only with the listed
     * values: "type=3" passes but "type=4" is dropped. No prefix matching happens, so
     * "operation=WORKER_" admits only that exact token. The tokens "repeated=..." and
     * "window=120s" are admitted in filterLine, not here.
     */
    public static final HashSet allowedAttributes = new HashSet<>(Arrays.asList(("group=OHEALTH_UI group=MYDEVICES_PANEL group=MYDEVICES_CONTROL "
            + "process=main process=daemon process=phone process=widget process=auxiliary route=HOST_ACTIVITY reason=PERMISSION_DENIED source=CLOCK source=CALENDAR "
            + "source=HEALTH source=WIRELESS_SETTINGS source=UMS source=MY_DEVICES source=CLOCK_TIMER source=DAEMON source=TEST reason=NO_FRESH_TARGET reason=NO_DELIVERY_RECORD "
            + "source=PHONE accepted=true accepted=false silent=true silent=false takeover=true takeover=false reason=HEALTH_SWITCH_OFF "
            + "repeat_cap=true repeat_cap=false single_delete_cap=true single_delete_cap=false result=UNKNOWN result=MALFORMED "
            + "result=MISSING_ID result=IDENTITY_MISMATCH result=OPTIONAL_MISMATCH result=IDENTITY_MATCH result=SDK_OUTBOUND result=RX_OBSERVED "
            + "reason=TARGET_CHANGED source_app=DINGTALK source_app=OTHER route=RECEIVER route=MESSAGE reason=MISSING_ID reason=HOST_VERSION reason=CONTRACT reason=TRANSPORT reason=SILENT_HOOK "
            + "operation=ADS_INIT operation=ADS_PREFETCH operation=ADS_WEBVIEW operation=ALIVE_SYNC operation=AUTO_UPDATE operation=AUTO_UPDATE_SERVICE "
            + "operation=BACKGROUND_EXTERNAL_ACTIVITY operation=BACKGROUND_EXTERNAL_SENDER operation=BACKGROUND_IDLE_QUERY "
            + "operation=BACKGROUND_OWNER_QUERY operation=BACKGROUND_OWNER_STATE operation=BACKGROUND_PAUSE_REUSE "
            + "operation=BACKGROUND_RELEASE operation=BACKGROUND_RELEASE_PREPARE operation=BACKGROUND_RELEASE_QUEUE "
            + "operation=BACKGROUND_RELEASE_SIGNAL operation=BACKGROUND_RELEASE_STATE operation=BACKGROUND_SERVICE_COMPLETION "
            + "operation=BACKGROUND_SERVICE_STOP operation=BACKGROUND_START_QUERY operation=BOOTSTRAP operation=CLOUD_INTERVAL "
            + "operation=DAEMON_DND_REQUEST operation=DAEMON_LIVE_FORWARD operation=DAEMON_LIVE_READY operation=DAEMON_LIVE_SNAPSHOT "
            + "operation=DAILY_HEALTH_CONTROL_UNAVAILABLE operation=DAILY_HEALTH_REPORT_UNAVAILABLE "
            + "operation=HEALTH_BATTERY_ALERT_DEGRADED operation=HEALTH_DISPATCH_BG_RESTRICTED "
            + "operation=HEALTH_DISPATCH_DENIED operation=HEALTH_DISPATCH_FAILED operation=HEALTH_LIVE_DISPATCH "
            + "operation=HEALTH_LIVE_REFRESH operation=HEALTH_NOTIFY_DISCONNECT_DEGRADED operation=HEALTH_NOTIFY_REMOVAL_FAILED "
            + "operation=HEALTH_NOTIFY_REMOVAL_UNAVAILABLE operation=HEALTH_NOTIFY_SILENT_DEGRADED "
            + "operation=HEALTH_SERVICE_WITNESS_UNAVAILABLE operation=HOST_CHECK operation=IDLE_SERVICES "
            + "operation=IDLE_TRIM operation=MONITORS operation=MONITORS_STOP operation=NOTIFICATION_NATIVE_RESUME_FAILED operation=NOTIFICATION_REBIND "
            + "operation=NOTIFICATION_RECOVERY_ACCESS operation=NOTIFICATION_RECOVERY_HOOKS "
            + "operation=NOTIFICATION_RECOVERY_OBSERVER operation=NOTIFICATION_RECOVERY_RECEIVER "
            + "operation=NOTIFICATION_RECOVERY_SERVICE_QUERY operation=NOTIFICATION_RECOVERY_SIGNAL "
            + "operation=PLAN_EARLY_FINISH operation=PLAN_IDLE operation=PLAN_PAUSED_STOP operation=PLAN_PAUSE_SERVICE operation=PLAN_START_GATE "
            + "operation=PREFS_LISTENER operation=QUEUE operation=RAW_CMD_DEBUG_REGISTER_FAILED "
            + "operation=RAW_CMD_DISPATCH_FAILED operation=SDK_PROVIDER operation=SPORT_REMINDER operation=STEP_ALARM "
            + "operation=STEP_ALARM_CANCEL operation=STEP_SENSOR operation=STEP_SENSOR_CHANGE operation=STEP_SENSOR_START operation=STEP_WORK_INIT "
            + "operation=TASK_REMOVAL operation=TELEMETRY_ENQUEUE operation=TELEMETRY_RECEIVER operation=TOKEN_INTERVAL "
            + "operation=TOKEN_RESCHEDULE operation=WEBVIEW_POOL operation=WEBVIEW_PRELOAD "
            + "operation=WECHAT_CAPTURE_HANDOFF_FAILED operation=WECHAT_CAPTURE_UNAVAILABLE "
            + "operation=WECHAT_ICON_UNAVAILABLE operation=WECHAT_NATIVE_RESUME_FAILED "
            + "operation=WECHAT_NATIVE_SWITCH_RESTORE_FAILED operation=WECHAT_NATIVE_SWITCH_UNAVAILABLE "
            + "operation=WECHAT_PRESENTATION_UNAVAILABLE operation=WECHAT_PROXY_CAPTURE_FAILED "
            + "operation=WECHAT_PROXY_REPLAY_SKIPPED operation=WECHAT_TAKEOVER_EVENT_FAILED "
            + "operation=WECHAT_TAKEOVER_UNAVAILABLE operation=WIDGET_COMPONENTS operation=WIDGET_IDLE_QUERY "
            + "operation=WIDGET_INIT operation=WIDGET_LIFECYCLE operation=WIDGET_QUERY operation=WIDGET_RESTORE "
            + "operation=WIDGET_XIAOMI operation=WORKER_ operation=WORK_ACK_LISTENER operation=WORK_CLIENT operation=WORK_CLOSE operation=WORK_COMPLETED "
            + "operation=WORK_JOBS_CANCEL operation=WORK_JOBS_RESTORE operation=WORK_JOB_GATE operation=WORK_OPERATION operation=WORK_PAUSE "
            + "operation=WORK_PAUSE_STATE operation=WORK_PAUSE_WRITE operation=WORK_RESULT operation=WORK_UNBIND type=3 type=127 link=true "
            + "link=false modern=true modern=false legacy=true legacy=false link_capability=true link_capability=false mode=START_SERVICE mode=DIRECT_SDK live_op=CREATE "
            + "live_op=UPDATE live_op=CLOSE live_event=DELIVERY live_event=TAXI live_event=PICK_UP "
            + "live_event=QUEUE sleep_action=FALL_ASLEEP sleep_action=WAKE_UP silent_reason=DND "
            + "silent_reason=FOCUS silent_reason=GAME silent_reason=PHONE_SILENT silent_reason=DISCONNECT_STAGED silent_reason=BURST_THROTTLE battery_event=PHONE_FULL_100 "
            + "battery_event=PHONE_FULL_LIMIT battery_event=PHONE_LOW battery_event=WATCH_FULL "
            + "battery_event=WATCH_CHARGE battery_event=WATCH_LOW media_result=PAUSED "
            + "media_result=SKIP_IN_CALL media_result=SKIP_NOT_PLAYING media_result=SKIP_COOLDOWN media_result=FAILED video_result=STOP_MATCHED_SESSION "
            + "video_result=STOP_FOREGROUND_TARGET video_result=STOP_SCREEN_ON_VIDEO "
            + "video_result=STOP_ACTIVE_AUDIO_VIDEO video_result=SKIP_IN_CALL video_result=SKIP_NO_TARGET "
            + "video_result=SKIP_COOLDOWN video_result=FAILED dnd_result=ENABLE_DND dnd_result=DISABLE_DND "
            + "dnd_result=SKIP_ALREADY_DND dnd_result=SKIP_ALREADY_OWNED dnd_result=SKIP_NOT_OWNED "
            + "dnd_result=SKIP_EXPIRED dnd_result=SKIP_ALREADY_OFF dnd_result=NO_POLICY_ACCESS "
            + "dnd_result=DAEMON_FALLBACK dnd_result=REQUESTED dnd_result=UNCONFIRMED "
            + "dnd_result=FAILED ui_mode=LOCK_SCREEN ui_mode=TOP_WINDOW ui_mode=FLUID_CARD ui_mode=LISTENER api=101 api=102 "
            + "resolver=CACHE resolver=FAST_PATH resolver=DEX_SCAN resolver=DEGRADED resolver=UNAVAILABLE "
            + "operation=DISMISS operation=SNOOZE action_source=SDK_AND_INTENT action_source=SDK_ONLY action_source=INTENT_ONLY result=VERIFIED "
            + "result=APPLIED result=REJECTED result=UNCERTAIN result=FALLBACK_RETIRED result=CORRELATED "
            + "result=SUBMITTED result=PENDING_RETRY result=CAPACITY complete=true complete=false result=SUCCEEDED result=UNSUPPORTED "
            + "result=IN_PROGRESS result=PROCESS_DIED result=DEFERRED result=SENDING result=SENT result=SENT_DIRECT "
            + "result=SERVICE_RECEIVED result=OUTBOUND result=SNOOZE result=DISMISS result=CLOSE_OUTBOUND result=CLOSED result=DISABLED result=WATCH_UNAVAILABLE result=HEALTH_UNANSWERED "
            + "result=BUSY result=BACKGROUND_RESTRICTED result=DENIED result=FAILED result=UNAVAILABLE result=DISPATCH_UNCONFIRMED "
            + "result=DELIVERY_UNCONFIRMED result=ENDED result=READY_SUPPORTED_ON result=READY_SUPPORTED_UNSET result=READY_SUPPORTED_OFF "
            + "result=READY_UNSUPPORTED result=READY_UNKNOWN result=READY_DEVICE_MISMATCH overlap=true overlap=false "
            + "readback=true readback=false local_clock_control=true local_clock_control=false local_calendar_control=true local_calendar_control=false "
            + "operation=SCHEDULE_SYMBOLS operation=SENSOR_SYMBOLS operation=HEALTH_WATCH_STATUS_DEGRADED direct_query=true direct_query=false charge_hook=true charge_hook=false "
            + "native_full=true native_full=false remote_prefs=true remote_prefs=false sdk_observer=true sdk_observer=false type=SecurityException type=IllegalStateException "
            + "type=BackgroundServiceStartNotAllowedException type=NoSuchMethodException type=ClassNotFoundException type=UnsupportedOperationException type=LinkageError "
            + "type=NoClassDefFoundError type=NoSuchFieldException type=IllegalAccessException type=InvocationTargetException type=IOException type=IllegalArgumentException "
            + "type=RejectedExecutionException").split(" ")));

    // Keeps at most 120 entries, dropping the oldest one first.
    @SuppressWarnings("rawtypes")
    public static void appendBounded(final ArrayDeque values, final String line) {
        // The trim runs only when the size equals 120 exactly. The deque built in parseLines grows
        // only through this method, so it never passes 120. ArrayDeque rejects null elements, so
        // the line must be non-null; parseLines only passes non-null filterLine results.
        if (values.size() == 120) values.removeFirst();
        // New entries go to the tail, so the head is always the oldest line and is the one removed
        // on the next overflow.
        values.addLast(line);
    }

    // Returns the event code followed only by its allowed attributes, or null if the message is rejected.
    public static String filterLine(final String message) {
        // The message must be non-null, because length() is called on it directly; parseLines
        // never passes null. Rejecting CR and LF keeps one entry per line. Input split from CRLF
        // text still ends in '\r', so such a line is rejected here.
        if (message.length() > 512 || message.indexOf('\n') >= 0 || message.indexOf('\r') >= 0) return null;
        // The first space separates the event code from the attribute list. A message with no
        // space is a bare code with no attributes.
        final int sp = message.indexOf(' ');
        final String code = sp < 0 ? message : message.substring(0, sp);
        // An unknown code rejects the whole message rather than just its attributes, so lines with
        // unlisted codes never reach the log.
        if (!eventCodes.contains(code)) return null;
        // Output always starts with the accepted code, and attributes are appended after it with a
        // single space each.
        final StringBuilder safe = new StringBuilder(code);
        if (sp >= 0) {
            // split(" ") gives an empty token for each doubled space and drops trailing empty
            // tokens. Empty tokens never match and are skipped, so extra spacing collapses.
            // Allowed attributes keep their input order, and duplicates are kept each time they
            // appear.
            for (final String attr : message.substring(sp + 1).split(" ")) {
                // The regex admits repeated=1 through repeated=999999: one leading digit from 1 to
                // 9 and up to five more digits. So "repeated=0" and "repeated=007" are dropped.
                // window is accepted only as the literal "window=120s". For example,
                // "WIFI_SYNC_RESULT result=SENT token=abc repeated=3" becomes "WIFI_SYNC_RESULT
                // result=SENT repeated=3".
                if (allowedAttributes.contains(attr) || attr.matches("repeated=[1-9][0-9]{0,5}") || "window=120s".equals(attr)) {
                    // Anything not matched is silently left out, so an unknown attribute never
                    // rejects the line; only the code and the final length can do that.
                    safe.append(' ').append(attr);
                }
            }
        }
        // The cap counts the code plus the kept attributes after filtering. An over-long result
        // returns null rather than a truncated line, so a partial attribute list is never
        // returned.
        return safe.length() <= 210 ? safe.toString() : null;
    }

    // Each line is a 13-digit timestamp, a space and an event message; lines that do not fit are skipped.
    @SuppressWarnings("rawtypes")
    public static ArrayDeque parseLines(final String message) {
        // The result deque is always created, so null or oversized input yields an empty deque
        // instead of null.
        final ArrayDeque safe = new ArrayDeque<>();
        // The cap of 27840 equals 120 lines at the 232-character limit checked below. Input over
        // the cap is dropped whole, not truncated, and no line of it is kept.
        if (message == null || message.length() > 27840) return safe;
        // Only '\n' separates lines. A '\r' before it stays in the line, which then fails the CR
        // check in filterLine. split drops trailing empty strings. Blank lines have no space, so
        // they fail the check below.
        for (final String line : message.split("\n")) {
            // The first space must sit at index 13, which means the prefix before it is exactly 13
            // characters long. A line without a space gives -1 and is skipped.
            final int sp = line.indexOf(' ');
            // The prefix is checked as 13 ASCII digits, as in "1234567890123 OWNER_STARTED". It is
            // never parsed as a number, and its order is never checked, so out-of-order prefixes
            // are kept as they come. With a 232-character line cap, the message after the prefix
            // and space is at most 218 characters, so filterLine's 512 limit never triggers on
            // this path.
            if (sp != 13 || line.length() > 232 || !line.substring(0, sp).matches("[0-9]{13}")) continue;
            // The message passed on excludes the prefix, so filterLine's 210-character output
            // limit applies to the code and attributes only.
            final String filtered = filterLine(line.substring(sp + 1));
            // The line is rebuilt with exactly one space after the prefix, so an accepted line is
            // at most 13 + 1 + 210 = 224 characters. Once 120 lines are accepted, each further one
            // evicts the oldest, so the result keeps the last 120 valid lines of the input.
            if (filtered != null) appendBounded(safe, line.substring(0, sp) + " " + filtered);
        }
        // Entries are Strings in input order, oldest first, held in a raw-typed deque, so callers
        // must cast each element.
        return safe;
    }
}
