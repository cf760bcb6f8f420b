/*
 * Reacts to sleep actions and notification pushes for a watch-link feature. The main path is
 * onSleepAction. It records fall-asleep or wake-up times in prefs and decides whether to set or
 * clear Do Not Disturb. On falling asleep it also pauses music and, when enabled, stops matching
 * video sessions or sends a foreground video app to the home screen. applyDndRequest checks a DND
 * request against the reader's zen mode and retries while it stays unconfirmed; actionSequence
 * makes retries from an older action drop out. handleSilentPush and shouldSuppress decide
 * notification silencing from the bundle, flags and reader state, and lastSilentPushAt throttles
 * their logging to one line per ten seconds.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 睡眠 DND、媒体/视频停止与静默推送的处理。 */
@SuppressWarnings({"deprecation", "rawtypes"})
public final class SleepDndController {
    public final Context context;
    public final SettingsCache flags;
    public final ScheduledThreadPoolExecutor scheduler;
    public final DeviceCatalog callback;
    public final SharedPreferences prefs;
    public final InterruptionStateMonitor dndReader;
    // Passed to MapUtils.tryRun in rescheduleRestore; when that returns true, no 60 s restore task
    // is scheduled.
    public final BooleanCheck restorePendingFlag = new BooleanCheck(this, (byte) 15);
    // Set from SystemClock.elapsedRealtime, not wall time, so the 60 s video cooldown survives
    // clock changes.
    public volatile long lastVideoStoppedAt;
    // Elapsed-realtime stamp of the last successful media pause; drives the 30 s media cooldown.
    public volatile long lastMediaPausedAt;
    // Elapsed-realtime stamp of the last silent-push log line; only logging is throttled, never
    // the silencing itself.
    public volatile long lastSilentPushAt;
    // The 60 s SleepStopVideoTask scheduled by rescheduleRestore; read and replaced only under
    // this object's monitor.
    public ScheduledFuture restoreTask;
    public WatchLinkReceiver stateReceiver;
    // Gate for every entry point: onSleepAction, applyDndRequest, handleSilentPush, shouldSuppress
    // and the restore scheduling all do nothing when false.
    public volatile boolean featureEnabled;
    // Last outcome word, such as DND_REQUESTED, DND_UNCONFIRMED or FALL_ASLEEP_MEDIA_PAUSED;
    // DND_REQUESTED also changes how the next sleep action reads zen mode.
    public volatile String dndState = "NONE";
    public volatile boolean fallAsleepHandled;
    public volatile boolean wakeHandled;
    // Wall-clock times persisted in prefs so they survive a restart.
    public volatile long lastFallAsleepAt;
    public volatile long lastWakeUpAt;
    public volatile long lastActionAt;
    // Bumped once per sleep action; applyDndRequest drops any call carrying an older value, so
    // retries from a superseded action stop.
    public long actionSequence;
    public StartupHookInstaller deviceState;
    // The 400 ms SleepStopVideoTask queued after sending a video app home; cancelled on wake-up or
    // when replaced.
    public ScheduledFuture pendingCancelTask;

    public SleepDndController(Context context, SettingsCache flags,
                              ScheduledThreadPoolExecutor scheduler, DeviceCatalog callback) {
        this.context = context;
        this.flags = flags;
        this.scheduler = scheduler;
        this.callback = callback;
        prefs = context.getSharedPreferences("com.example.watchlink.sleep_dnd_state_v1", 0);
        dndReader = new InterruptionStateMonitor(context, scheduler);
        // Clamps a negative stored value to 0, so a bad entry reads as never recorded.
        lastFallAsleepAt = Math.max(0L, prefs.getLong("last_fall_asleep_at", 0L));
        lastWakeUpAt = Math.max(0L, prefs.getLong("last_wake_up_at", 0L));
    }

    // Whether the wearer is asleep as far as the watch told: the last fall-asleep report is later
    // than the last wake-up report (both wall-clock times, kept in prefs).
    public final boolean isSleepTime() {
        return lastFallAsleepAt > lastWakeUpAt;
    }

    // Call notifications are never silenced: handleSilentPush and shouldSuppress both bail out
    // when this returns true.
    public static boolean isCallNotification(Bundle extras) {
        return WatchLinkUtils2.isCallType(
                extras.getString("data_category"),
                extras.getBoolean("data_extra_send_call_wechat", false),
                extras.getBoolean("data_extra_send_call_no_wechat", false));
    }

    // Cancels without interrupting a running task, then rescheduleRestore drops the state receiver
    // and starts a fresh 60 s restore countdown. Synchronized on the same monitor as
    // rescheduleRestore, which it calls reentrantly.
    public final synchronized void cancelPendingDnd() {
        ScheduledFuture pending = pendingCancelTask;
        if (pending != null) pending.cancel(false);
        pendingCancelTask = null;
        rescheduleRestore();
    }

    // Compares the requested state with the zen mode the reader reports. A match gives
    // FALL_ASLEEP_DND_ON or WAKE_UP_DND_OFF. A mismatch, including a null reading, gives
    // DND_REQUESTED, or DND_UNCONFIRMED when source is 2, which ends retrying. Example: enable
    // true and a reading of FALSE from source 0 yields DND_REQUESTED and a DndRetryTask in 350 ms
    // with the same sequence; any other source waits 2000 ms.
    public final void applyDndRequest(int source, long sequence, boolean enable) {
        if (!featureEnabled || sequence != actionSequence) return;
        Boolean actual = dndReader.queryZenMode();
        boolean hard = source == 2;
        String result = Boolean.valueOf(enable).equals(actual)
                ? (enable ? "FALL_ASLEEP_DND_ON" : "WAKE_UP_DND_OFF")
                : (hard ? "DND_UNCONFIRMED" : "DND_REQUESTED");
        dndState = result;
        // Only the still-pending state reschedules; the result is logged once, when it is final.
        if ("DND_REQUESTED".equals(result)) {
            scheduler.schedule(new DndRetryTask(this, sequence, enable, source), source == 0 ? 350L : 2000L, TimeUnit.MILLISECONDS);
            return;
        }
        Logger.log("HEALTH_SLEEP_DND_APPLIED source=HEALTH dnd_result="
                + ("DND_UNCONFIRMED".equals(result) ? "UNCONFIRMED"
                : enable ? "ENABLE_DND" : "DISABLE_DND"), 4);
    }

    // Returns null when all four silent flags are off. Otherwise mapFocusModeLabel decides from
    // the flags and the active modes. A mode counts as active when the reader sees it or when the
    // bundle's watchlink_silent_reason names it, so the sender can force a mode.
    public final String buildSilentReason(Bundle extras) {
        boolean dnd = flags.getFlag("notify_mute_dnd_enabled");
        boolean focus = flags.getFlag("notify_silent_focus_enabled");
        boolean game = flags.getFlag("notify_silent_game_enabled");
        boolean connectivity = flags.getFlag("notify_silent_push_enabled");
        if (!dnd && !focus && !game && !connectivity) return null;
        String packageName = extras.getString("packagename");
        // Falls back to data_package_name when packagename is missing or empty.
        if (packageName == null || packageName.isEmpty())
            packageName = extras.getString("data_package_name");
        String category = extras.getString("data_category");
        String reason = extras.getString("watchlink_silent_reason");
        boolean silentPush = extras.getBoolean("watchlink_silent_push", false);
        boolean dndActive = dndReader.zenModeActive || "DND".equals(reason);
        boolean focusActive = dndReader.breathModeEnabled || "FOCUS".equals(reason);
        boolean gameActive = dndReader.gameModeActive || "GAME".equals(reason);
        // A silent push with no explicit reason is treated as the phone being silent.
        boolean phoneSilent = "PHONE_SILENT".equals(reason)
                || (silentPush && reason == null);
        // A reminder status of 0 also counts; the default of 15 keeps a missing key from doing so.
        phoneSilent |= extras.getInt("data_extra_reminder_status", 15) == 0;
        return WatchLinkUtils2.mapFocusModeLabel(dnd, focus, game, connectivity,
                dndActive, focusActive, gameActive, phoneSilent, packageName, category);
    }

    public final void onSleepAction(int sleepAction) {
        if (!featureEnabled) return;
        long now = System.currentTimeMillis();
        // Wake-up cancels the pending home-screen follow-up before anything else, which also
        // restarts the restore countdown.
        if (sleepAction == 4) cancelPendingDnd();

        String sleepLabel = sleepAction == 16 ? "FALL_ASLEEP" : "WAKE_UP";
        if (now > 0L) {
            if (sleepAction == 16) {
                lastFallAsleepAt = now;
                // A failed write is swallowed; the in-memory timestamp is already updated.
                try { prefs.edit().putLong("last_fall_asleep_at", now).apply(); }
                catch (RuntimeException ignored) { }
            } else if (sleepAction == 4) {
                lastWakeUpAt = now;
                try { prefs.edit().putLong("last_wake_up_at", now).apply(); }
                catch (RuntimeException ignored) { }
            }
        }
        Logger.log("HEALTH_SLEEP_ACTION source=HEALTH sleep_action=" + sleepLabel, Log.INFO);

        boolean dndEnabled = flags.getFlag("sleep_auto_dnd_enabled");
        boolean wakeDndEnabled = flags.getFlag("wake_exit_dnd_enabled");
        // Starting a new sequence invalidates any DND retry still queued from the previous action.
        long sequence = ++actionSequence;
        // While an earlier request is unconfirmed, zen mode is not queried and currentDnd stays
        // null, so neither skip case can match and the request is sent again. The pending state is
        // downgraded to DND_UNCONFIRMED.
        Boolean currentDnd = "DND_REQUESTED".equals(dndState) ? null : dndReader.queryZenMode();
        if ("DND_REQUESTED".equals(dndState)) dndState = "DND_UNCONFIRMED";
        // Codes: 1 enable, 2 disable, 3 already on, 4 already off, 5 flag off, 6 other action.
        // Example: action 16 with the flag on and zen mode TRUE gives 3. A wake-up with currentDnd
        // null gives 2, because only a FALSE reading skips.
        int dndDecision = sleepAction == 16
                ? (dndEnabled ? (Boolean.TRUE.equals(currentDnd) ? 3 : 1) : 5)
                : sleepAction == 4
                ? (wakeDndEnabled ? (Boolean.FALSE.equals(currentDnd) ? 4 : 2) : 5)
                : 6;
        boolean dndSucceeded;
        // The switch runs on the ordinal EnumOrdinals returns for the code; enable is true only
        // when the code is 1.
        switch (EnumOrdinals.ordinal(dndDecision)) {
            case 0, 1 -> {
                boolean enable = dndDecision == 1;
                // Priority-only while asleep, all interruptions after waking.
                int filter = enable ? NotificationManager.INTERRUPTION_FILTER_PRIORITY
                        : NotificationManager.INTERRUPTION_FILTER_ALL;
                lastActionAt = now;
                String result = "FAILED";
                try {
                    NotificationManager manager = context.getSystemService(NotificationManager.class);
                    // Setting the filter directly needs notification policy access. A
                    // SecurityException counts as missing access; any other runtime error leaves
                    // FAILED, which still falls through to the broadcast.
                    if (manager != null && manager.isNotificationPolicyAccessGranted()) {
                        manager.setInterruptionFilter(filter);
                        result = "REQUESTED";
                    } else {
                        result = "NO_POLICY_ACCESS";
                    }
                } catch (SecurityException ignored) {
                    result = "NO_POLICY_ACCESS";
                } catch (RuntimeException ignored) {
                }
                // Without direct policy access the request is handed over by broadcast.
                if (!"REQUESTED".equals(result)) {
                    try {
                        context.sendBroadcast(new Intent("io.github.exampledev.watchlink.notify.DAEMON_DND_V1")
                                .setPackage("com.huawei.health")
                                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                                .putExtra("filter", filter));
                        // REQUESTED here means only that the broadcast was sent; applyDndRequest
                        // confirms the effect later.
                        result = "REQUESTED";
                    } catch (RuntimeException ignored) { }
                }
                if ("REQUESTED".equals(result)) {
                    // Source 0 selects the short 350 ms retry delay.
                    applyDndRequest(0, sequence, enable);
                    dndSucceeded = true;
                } else {
                    // Keeps the failure word as the visible state.
                    dndState = result;
                    Logger.log("HEALTH_SLEEP_DND_APPLIED source=HEALTH dnd_result=" + result, Log.INFO);
                    dndSucceeded = true;
                }
            }
            case 2 -> {
                dndState = "FALL_ASLEEP_SKIP_ALREADY_DND";
                lastActionAt = now;
                Logger.log("HEALTH_SLEEP_DND_APPLIED source=HEALTH dnd_result=SKIP_ALREADY_DND", Log.INFO);
                dndSucceeded = true;
            }
            case 3 -> {
                dndState = "WAKE_UP_SKIP_ALREADY_OFF";
                lastActionAt = now;
                Logger.log("HEALTH_SLEEP_DND_APPLIED source=HEALTH dnd_result=SKIP_ALREADY_OFF", Log.INFO);
                dndSucceeded = true;
            }
            default -> dndSucceeded = false;
        }
        AudioManager audioManager = null;
        boolean inCall = false;
        boolean musicActive = false;
        try {
            audioManager = context.getSystemService(AudioManager.class);
            if (audioManager != null) {
                int audioMode = audioManager.getMode();
                // Modes 2 and 3 are AudioManager.MODE_IN_CALL and MODE_IN_COMMUNICATION.
                inCall = audioMode == 2 || audioMode == 3;
                musicActive = audioManager.isMusicActive();
            }
        } catch (RuntimeException ignored) {
        }
        long elapsed = SystemClock.elapsedRealtime();
        boolean pauseMedia = flags.getFlag("sleep_pause_media_enabled");
        long lastPaused = lastMediaPausedAt;
        // Example: paused at 100000 ms and now 120000 ms gives a 20000 ms gap under 30000, so the
        // pause is skipped. The elapsed >= lastPaused check ignores a stamp later than now.
        boolean mediaCooldown = lastPaused > 0L && elapsed >= lastPaused
                && elapsed - lastPaused < 30000L;
        boolean mediaPaused = false;
        // Codes: 1 pause, 2 in call, 3 nothing playing, 4 cooldown, 5 flag off, 6 not falling
        // asleep; the cases match these through EnumOrdinals.ordinal.
        switch (EnumOrdinals.ordinal(sleepAction != 16 ? 6
                : !pauseMedia ? 5
                : inCall ? 2
                : !musicActive ? 3
                : mediaCooldown ? 4 : 1)) {
            case 0 -> {
                boolean dispatched = false;
                if (audioManager != null) {
                    try {
                        long keyTime = SystemClock.uptimeMillis();
                        // A down and an up with the same timestamps form one complete key press.
                        KeyEvent down = new KeyEvent(keyTime, keyTime, KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                        audioManager.dispatchMediaKeyEvent(down);
                        audioManager.dispatchMediaKeyEvent(new KeyEvent(keyTime, keyTime,
                                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
                        dispatched = true;
                    } catch (RuntimeException ignored) {
                    }
                    try {
                        AudioAttributes attributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build();
                        // Requesting full focus makes other players lose it; a grant alone counts
                        // as dispatched even if the key events failed.
                        AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(attributes)
                                .setOnAudioFocusChangeListener(new NoopAudioFocusListener())
                                .build();
                        if (audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            try {
                                // The granted request is handed to DispatchTask, which runs 1.5 s
                                // later.
                                scheduler.schedule(new DispatchTask(audioManager, request, (byte) 25),
                                        1_500L, TimeUnit.MILLISECONDS);
                            } catch (RuntimeException ignored) { }
                            dispatched = true;
                        }
                    } catch (RuntimeException ignored) { }
                }
                if (dispatched) {
                    lastMediaPausedAt = elapsed;
                    // The media label is written only when the DND step did not already record an
                    // outcome.
                    if (!dndSucceeded) {
                        dndState = "FALL_ASLEEP_MEDIA_PAUSED";
                        lastActionAt = now;
                    }
                    Logger.log("HEALTH_SLEEP_MEDIA_PAUSED source=HEALTH media_result=PAUSED", Log.INFO);
                    mediaPaused = true;
                } else {
                    Logger.log("HEALTH_SLEEP_MEDIA_PAUSED source=HEALTH media_result=FAILED", Log.INFO);
                    mediaPaused = false;
                }
            }
            case 1 -> Logger.log("HEALTH_SLEEP_MEDIA_PAUSED source=HEALTH media_result=SKIP_IN_CALL", Log.INFO);
            case 2 -> Logger.log("HEALTH_SLEEP_MEDIA_PAUSED source=HEALTH media_result=SKIP_NOT_PLAYING", Log.INFO);
            case 3 -> Logger.log("HEALTH_SLEEP_MEDIA_PAUSED source=HEALTH media_result=SKIP_COOLDOWN", Log.INFO);
            default -> mediaPaused = false;
        }
        // True only when neither the DND step nor the media pause recorded success; it decides
        // whether the video step may overwrite dndState.
        boolean mediaPauseFailed = !dndSucceeded && !mediaPaused;
        if (flags.getFlag("sleep_stop_video_enabled")
                && sleepAction == 16) {
            long videoElapsed = SystemClock.elapsedRealtime();
            // A 60 s cooldown; this return and the next end the whole method.
            if (lastVideoStoppedAt > 0 && videoElapsed >= lastVideoStoppedAt
                    && videoElapsed - lastVideoStoppedAt < 60000L) {
                Logger.log("HEALTH_SLEEP_VIDEO_STOPPED source=HEALTH video_result=SKIP_COOLDOWN", Log.INFO);
                return;
            }
            if (!isNotInCall()) {
                Logger.log("HEALTH_SLEEP_VIDEO_STOPPED source=HEALTH video_result=SKIP_IN_CALL", Log.INFO);
                return;
            }
            String allowedCsv = flags.getSleepStopVideoPkgs();
            // Default video packages come first, then user-listed ones, with duplicates dropped in
            // insertion order.
            LinkedHashSet<String> packages = new LinkedHashSet<>(PackageNames.KNOWN_PACKAGES);
            packages.addAll(PackageNames.parsePackages(allowedCsv));
            Set<String> allowed = Collections.unmodifiableSet(packages);
            ArrayList<MediaController> pausedControllers = new ArrayList<>();
            try {
                MediaSessionManager sessions = context.getSystemService(MediaSessionManager.class);
                if (sessions != null) {
                    // getActiveSessions requires this component to be an enabled notification
                    // listener; a refusal surfaces as a RuntimeException and leaves the list
                    // empty.
                    ComponentName notificationListener = new ComponentName(context.getPackageName(),
                            "com.huawei.bone.ui.setting.NotificationPushListener");
                    for (MediaController controller : sessions.getActiveSessions(notificationListener)) {
                        if (controller == null) continue;
                        String pkg = controller.getPackageName();
                        if (!allowed.contains(pkg)) continue;
                        PlaybackState playback = controller.getPlaybackState();
                        if (playback == null) continue;
                        int playbackState = playback.getState();
                        // Only playing or buffering sessions are targets; paused or stopped ones
                        // are left alone.
                        if (playbackState != PlaybackState.STATE_PLAYING
                                && playbackState != PlaybackState.STATE_BUFFERING) {
                            continue;
                        }
                        pausedControllers.add(controller);
                    }
                }
            } catch (RuntimeException ignored) { }
            boolean focused;
            // Foreground handling needs both the reader reporting an active user and the single
            // visible top task belonging to an allowed package.
            focused = dndReader.active && isTopAppMedia(allowed);
            // Codes: 6 foreground target, 5 matched session, 4 no target, 2 not falling asleep.
            int videoAction = sleepAction != 16 ? 2
                    : focused ? 6 : !pausedControllers.isEmpty() ? 5 : 4;
            boolean requested = false;
            // Call state is checked again, since time has passed since the earlier check.
            if (videoAction != 4 && isNotInCall()) {
                boolean paused = false;
                for (MediaController controller : pausedControllers) {
                    try {
                        // Sends pause, then stop; either one succeeding marks the step as done.
                        controller.getTransportControls().pause();
                        controller.getTransportControls().stop();
                        paused = true;
                    } catch (RuntimeException ignored) { }
                }
                boolean foreground = false;
                // The top app is checked again right before going home, so a user who switched
                // away is not disturbed.
                if (focused && isTopAppMedia(allowed)) {
                    try {
                        Intent home = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(home);
                        foreground = true;
                    } catch (RuntimeException ignored) { }
                }
                if (foreground) {
                    ScheduledFuture previous = pendingCancelTask;
                    if (previous != null) previous.cancel(false);
                    // Replaces any earlier follow-up so only one 400 ms task is pending.
                    pendingCancelTask = scheduler.schedule(new SleepStopVideoTask(this, (byte) 0), 400L, TimeUnit.MILLISECONDS);
                }
                requested = foreground || paused;
                if (requested) {
                    // The cooldown starts only when something actually happened.
                    lastVideoStoppedAt = videoElapsed;
                    if (mediaPauseFailed) {
                        dndState = "FALL_ASLEEP_VIDEO_STOPPED";
                        lastActionAt = now;
                    }
                    String videoResult = switch (videoAction) {
                        case 6 -> "STOP_FOREGROUND_TARGET";
                        case 5 -> "STOP_MATCHED_SESSION";
                        case 1 -> "DISABLED";
                        case 3 -> "SKIP_IN_CALL";
                        case 4 -> "SKIP_NO_TARGET";
                        case 2 -> "IGNORE_ACTION";
                        default -> throw null;
                    };
                    Logger.log("HEALTH_SLEEP_VIDEO_STOPPED source=HEALTH video_result=" + videoResult, Log.INFO);
                }
            }
        }
    }

    // Acts only on message type 19 carrying a Bundle that is not a call. It returns the fixed code
    // to silence the push and null to leave it alone. A quiet proxy is silenced without logging.
    // Staged and burst flags always silence but log at most once per 10 s. Example: last log at
    // 5000 ms and now 12000 ms gives a 7000 ms gap, so the push is silenced with no log line.
    public final String handleSilentPush(Object what, Object extras) {
        if (!featureEnabled || !(what instanceof Integer messageType)
                || messageType != 19 || !(extras instanceof Bundle bundle)
                || isCallNotification(bundle)) return null;
        if (bundle.getBoolean("watchlink_wechat_proxy", false)
                && bundle.getBoolean("watchlink_wechat_quiet", false))
            return "13020000";
        if (bundle.getBoolean("watchlink_force_silent_staged", false)) {
            long elapsed = SystemClock.elapsedRealtime();
            if (elapsed - lastSilentPushAt >= 10_000L) {
                lastSilentPushAt = elapsed;
                Logger.log("HEALTH_NOTIFY_SILENT_PUSH source=HEALTH silent_reason=DISCONNECT_STAGED", Log.INFO);
                return "13020000";
            }
            return "13020000";
        }
        if (bundle.getBoolean("watchlink_force_silent_burst", false)) {
            long elapsed = SystemClock.elapsedRealtime();
            if (elapsed - lastSilentPushAt >= 10_000L) {
                lastSilentPushAt = elapsed;
                Logger.log("HEALTH_NOTIFY_SILENT_PUSH source=HEALTH silent_reason=BURST_THROTTLE", Log.INFO);
                return "13020000";
            }
            return "13020000";
        }
        String reason = buildSilentReason(bundle);
        if (reason == null) return null;
        long elapsed = SystemClock.elapsedRealtime();
        if (elapsed - lastSilentPushAt >= 10_000L) {
            lastSilentPushAt = elapsed;
            Logger.log("HEALTH_NOTIFY_SILENT_PUSH source=HEALTH silent_reason=" + reason, Log.INFO);
        }
        return "13020000";
    }

    // True only for MODE_NORMAL. A missing service or an error yields false and is treated as a
    // call, so video stopping is skipped.
    public final boolean isNotInCall() {
        try {
            AudioManager audioManager = context.getSystemService(AudioManager.class);
            return audioManager != null
                    && audioManager.getMode() == AudioManager.MODE_NORMAL;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    // Always cancels the pending task and unregisters the receiver first. A true result from
    // tryRun stops here; an exception there is logged and does not stop scheduling. A rejected
    // schedule leaves restoreTask null.
    public final synchronized void rescheduleRestore() {
        if (restoreTask != null) {
            restoreTask.cancel(false);
            restoreTask = null;
        }
        if (stateReceiver != null) {
            try { context.unregisterReceiver(stateReceiver); }
            catch (RuntimeException ignored) { }
            stateReceiver = null;
        }
        try {
            if (MapUtils.tryRun(restorePendingFlag)) return;
        } catch (Exception e) {
            Logger.logError("HEALTH_SLEEP_TIMEOUT_RESTORE_PENDING", e);
        }
        if (!featureEnabled) return;
        try {
            restoreTask = scheduler.schedule(new SleepStopVideoTask(this, (byte) 1), 60_000L, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ignored) { }
    }

    @SuppressWarnings("rawtypes")
    public final boolean isTopAppMedia(Set videoPkgs) {
        try {
            ActivityManager manager = context.getSystemService(ActivityManager.class);
            if (manager == null) return false;
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(2);
            if (tasks.isEmpty() || (tasks.size() > 1 && tasks.get(1).isVisible())) return false;
            ActivityManager.RunningTaskInfo top = tasks.get(0);
            return top.isVisible() && top.topActivity != null
                    && videoPkgs.contains(top.topActivity.getPackageName());
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    // Looks only at the first non-static field of fieldType, which acts as a presence check. It
    // then returns the single public, concrete, non-synthetic void (String, int) method, or null
    // when there is none or more than one. With no such field the result is also null.
    public static Method findStringIntSetter(Class clazz, Class fieldType) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getType() != fieldType
                    || Modifier.isStatic(field.getModifiers())) continue;
            Method candidate = null;
            for (Method method : clazz.getDeclaredMethods()) {
                int m = method.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m)
                        || Modifier.isAbstract(m)
                        || method.isSynthetic()
                        || method.getReturnType() != void.class
                        || method.getParameterCount() != 2
                        || method.getParameterTypes()[0] != String.class
                        || method.getParameterTypes()[1] != int.class) continue;
                if (candidate != null) return null;
                candidate = method;
            }
            return candidate;
        }
        return null;
    }

    // Returns the single non-static, non-synthetic method of any visibility with signature String
    // (int, Bundle, int); two or more matches return null so the choice is never ambiguous.
    public static Method findBundleMethod(Class clazz) {
        Method candidate = null;
        for (Method method : clazz.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.isSynthetic()
                    || method.getReturnType() != String.class
                    || method.getParameterCount() != 3
                    || method.getParameterTypes()[0] != int.class
                    || method.getParameterTypes()[1] != Bundle.class
                    || method.getParameterTypes()[2] != int.class) continue;
            if (candidate != null) return null;
            candidate = method;
        }
        return candidate;
    }

    // Same decision as handleSilentPush, minus the message-type check and the staged and burst
    // flags, and with no logging or timestamp update.
    public final boolean shouldSuppress(Bundle extras) {
        if (!featureEnabled || isCallNotification(extras)) return false;
        return buildSilentReason(extras) != null
                || (extras.getBoolean("watchlink_wechat_proxy", false)
                && extras.getBoolean("watchlink_wechat_quiet", false));
    }

    /**
     * Stops the sleep-time video once the screen went off or the 15 s timer ran out (the 400 ms
     * follow-up armed both, SleepStopVideoTask): the timer and the screen-off receiver are
     * dropped, and every known or listed video app's session that still plays is paused and
     * stopped.
     */
    public final synchronized void stopVideo() {
        if (restoreTask != null) {
            restoreTask.cancel(false);
            restoreTask = null;
        }
        if (stateReceiver != null) {
            try { context.unregisterReceiver(stateReceiver); }
            catch (RuntimeException ignored) { }
            stateReceiver = null;
        }
        LinkedHashSet<String> allowed = new LinkedHashSet<>(PackageNames.KNOWN_PACKAGES);
        allowed.addAll(PackageNames.parsePackages(flags.getSleepStopVideoPkgs()));
        boolean stopped = false;
        try {
            MediaSessionManager sessions = context.getSystemService(MediaSessionManager.class);
            ComponentName listener = new ComponentName(context.getPackageName(),
                    "com.huawei.bone.ui.setting.NotificationPushListener");
            for (MediaController controller : sessions == null ? List.<MediaController>of()
                    : sessions.getActiveSessions(listener)) {
                PlaybackState playback = controller == null ? null : controller.getPlaybackState();
                if (playback != null && allowed.contains(controller.getPackageName())
                        && (playback.getState() == PlaybackState.STATE_PLAYING
                        || playback.getState() == PlaybackState.STATE_BUFFERING)) {
                    controller.getTransportControls().pause();
                    controller.getTransportControls().stop();
                    stopped = true;
                }
            }
        } catch (RuntimeException ignored) { }
        if (stopped) {
            lastVideoStoppedAt = SystemClock.elapsedRealtime();
            Logger.log("HEALTH_SLEEP_VIDEO_STOPPED source=HEALTH video_result=STOP_AFTER_HOME", Log.INFO);
        }
    }
}
