/*
 * Routes several hook callbacks and text commands through one object that pairs a kind byte with
 * an untyped target. Each method casts the target to the type it expects, so a dispatcher must be
 * built with a target that matches the method later called on it. resolve builds reflective
 * readers for a field or a no-argument getter, and invokeTarget reads them back. The hook
 * callbacks update shared state on clock, battery, connection and sleep controllers and hand slow
 * work to executors. handleCommand applies one text command to stored settings and live
 * controllers, then always returns a full DeviceStatus snapshot gathered from settings, Wi-Fi,
 * live window, sleep DND and watch status sources.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;

public final class HookDispatcher implements CaptureSink, AfterCallHook, ChainInterceptor {
    /**
     * Picks the branch in capture and invokeTarget: 4 marks a Field target and 5 a Method
     * target, while capture treats 3 as a ClockHookInstaller and any other value as a
     * BatteryAlertMonitor.
     */
    public final byte kind;
    /**
     * Cast by each method to the type that method needs; a target that does not fit the called
     * method fails with ClassCastException at the cast.
     */
    public final Object target;

    /**
     * Stores the pair without checking that the target's type fits the kind byte; the mismatch
     * only shows up when a method casts it.
     */
    public HookDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Looks up a public member of cls that yields exactly cls2 and whose static-ness matches z,
     * and returns a dispatcher of kind 4 for a field or kind 5 for a no-argument method. A name
     * starting with "field:" selects a field, so "field:now" looks up the field named now; any
     * other text is taken as a method name. A field of the wrong shape throws
     * NoSuchFieldException, a method of the wrong shape is logged and yields null, and a missing
     * member throws from the reflective lookup, so callers must handle all three outcomes.
     */
    public static HookDispatcher resolve(Class cls, String str, Class cls2, boolean z) throws NoSuchFieldException, NoSuchMethodException {
        if (str.startsWith("field:")) {
            // The prefix is six characters long, so substring(6) leaves just the field name.
            Field field = cls.getDeclaredField(str.substring(6));
            int modifiers = field.getModifiers();
            // The type is compared by identity, so a subclass or the boxed form of cls2 is
            // refused, as are synthetic fields.
            if (field.getType() != cls2 || field.isSynthetic() || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) != z) {
                throw new NoSuchFieldException("Clock field shape");
            }
            return new HookDispatcher(field, (byte) 4);
        }
        // A null parameter-type array selects the overload with no parameters, which matches
        // invokeTarget calling it with an empty argument array.
        Method method = cls.getDeclaredMethod(str, null);
        int modifiers2 = method.getModifiers();
        if (method.getReturnType() == cls2 && !method.isSynthetic() && Modifier.isPublic(modifiers2) && Modifier.isStatic(modifiers2) == z) {
            return new HookDispatcher(method, (byte) 5);
        }
        // Unlike the field path, a method of the wrong shape does not throw; the null return is
        // the only signal.
        StateErrorReporter.error("Clock getter shape");
        return null;
    }

    /**
     * Kind 3 tears down clock state tied to the service that the chain was called on; every other
     * kind records a battery event on a BatteryAlertMonitor when the hook value is Boolean.TRUE.
     */
    @Override
    public final void capture(XposedInterface.Chain chain, Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 3:
                ClockHookInstaller clockHookInstaller = (ClockHookInstaller) obj2;
                Service service = (Service) chain.getThisObject();
                // The remembered service is cleared only if it is the one in this call, so a
                // different service stored in the meantime is left alone.
                if (clockHookInstaller.service == service) {
                    clockHookInstaller.service = null;
                }
                ServiceComponents actionState = clockHookInstaller.activeAction;
                // The active action is released only when it belongs to this same service; its
                // captured alarm, if still current, is then cleared and a follow-up
                // PanelExecuteTask is queued.
                if (actionState != null && actionState.service == service) {
                    clockHookInstaller.activeAction = null;
                    ClockServiceHook clockServiceHook = clockHookInstaller.cache;
                    ClockRingKey actionKind = actionState.serviceHost;
                    PhoneOccurrence phoneOccurrence = actionState.connection;
                    // Retries the compare-and-set until it succeeds or another thread has stored
                    // something other than this action's kind, in which case the newer capture is
                    // left untouched and nothing is scheduled.
                    while (true) {
                        AtomicReference atomicReference = clockServiceHook.capturedAlarm;
                        if (atomicReference.compareAndSet(actionKind, null)) {
                            // Pending scheduler work and the snapshot are cleared only after this
                            // thread won the compare-and-set, so two racing teardowns cannot both
                            // clear them and both schedule a task.
                            clockServiceHook.scheduler.pending = null;
                            clockServiceHook.pendingSnapshot = null;
                            PanelExecuteTask panelExecuteTask = new PanelExecuteTask(clockServiceHook, actionKind, phoneOccurrence, (byte) 3);
                            // After release nothing is queued, even though the capture and the
                            // pending fields above have already been cleared.
                            if (clockServiceHook.released) {
                                return;
                            }
                            try {
                                clockServiceHook.executor.execute(panelExecuteTask);
                                return;
                            } catch (RejectedExecutionException unused) {
                                // A rejected submission is not dropped: a wrapper is posted to the
                                // main handler to try again 250 ms later.
                                clockServiceHook.mainHandler.postDelayed(new DispatchTask(clockServiceHook, panelExecuteTask, (byte) 7), 250L);
                                return;
                            }
                        } else if (atomicReference.get() != actionKind) {
                            return;
                        }
                    }
                }
                break;
            default:
                BatteryAlertMonitor batteryAlertMonitor = (BatteryAlertMonitor) obj2;
                // Only an explicit Boolean.TRUE counts, and only while monitoring; null and FALSE
                // values are ignored.
                if (batteryAlertMonitor.monitoring && Boolean.TRUE.equals(obj)) {
                    ChargeLimitTracker chargeLimitTracker = batteryAlertMonitor.state;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The timestamp and the enabled flag change together under the tracker's own
                    // lock, so a reader holding that lock sees them consistently. enabled is set
                    // only when the last level is exactly 100; with lastLevel 99, only the
                    // timestamp moves.
                    synchronized (chargeLimitTracker) {
                        chargeLimitTracker.lastTimestamp = elapsedRealtime;
                        if (chargeLimitTracker.lastLevel == 100) {
                            chargeLimitTracker.enabled = true;
                            // This break leaves the switch from inside the synchronized block, and
                            // the lock is released on the way out.
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reacts to the hooked call's result obj2 on a started HealthDisconnectNotifier. When a reentrancy
     * state is present, TRUE and FALSE results are recorded on it. When the state is absent or not
     * strict, a FALSE result with disconnect staging enabled consumes the stored bundle once: it
     * is removed, the connection is marked down and a notification is staged.
     */
    @Override
    public final void afterCall(XposedInterface.Chain chain, Object obj, Object obj2) {
        // Before the manager has started, every result is ignored.
        HealthDisconnectNotifier connectionManager = (HealthDisconnectNotifier) this.target;
        if (connectionManager.started) {
            ReentrancyState reentrancyState = (ReentrancyState) connectionManager.dispatchContext.get();
            if (reentrancyState != null) {
                // Both flags are only ever set here and never cleared, so they build up across
                // every result seen with the same state object.
                if (Boolean.TRUE.equals(obj2)) {
                    reentrancyState.accepted = true;
                }
                if (Boolean.FALSE.equals(obj2)) {
                    reentrancyState.unknownAllowed = true;
                }
                // In strict mode the staging path below is skipped entirely; the connection is
                // dropped only once unknownAllowed has been set, which may have happened on an
                // earlier result.
                if (reentrancyState.strict) {
                    if (reentrancyState.unknownAllowed) {
                        connectionManager.setConnected(false);
                        return;
                    }
                    return;
                }
            }
            // A missing or non-strict reentrancy state falls through to this check.
            if (connectionManager.settings.getFlag("notify_disconnect_stage_enabled") && Boolean.FALSE.equals(obj2)) {
                Bundle bundle = (Bundle) connectionManager.dispatchGuard.get();
                // The bundle is removed before staging, so a later FALSE result in the same
                // context cannot stage the same notification twice; a bundle that fails the filter
                // is kept.
                if (bundle != null && HealthDisconnectNotifier.isPlainPush(bundle)) {
                    connectionManager.dispatchGuard.remove();
                    connectionManager.setConnected(false);
                    connectionManager.stageNotification(bundle);
                }
            }
        }
    }

    /**
     * Always returns null, whether or not work is scheduled. A DndTask carrying the value is
     * started only when the feature is enabled and the second argument is the Integer 16 or 4; any
     * other value, a non-Integer argument or a disabled feature does nothing.
     */
    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        SleepDndController sleepDndController = (SleepDndController) this.target;
        Object arg = chain.getArg(1);
        if (!sleepDndController.featureEnabled || !(arg instanceof Integer)) {
            return null;
        }
        int intValue = ((Integer) arg).intValue();
        if (intValue != 16 && intValue != 4) {
            return null;
        }
        // A rejected or failed submission is swallowed, so the hooked call goes on as if nothing
        // was scheduled.
        try {
            sleepDndController.scheduler.execute(new DndTask(sleepDndController, intValue, (byte) 2));
            return null;
        } catch (RuntimeException unused) {
            return null;
        }
    }

    /**
     * Replaces the shared listener list with a filtered copy under FlowDefaults.lock instead of
     * editing it in place, so code still iterating the old list is not disturbed. For listeners
     * [a, b, a] and target a, the result is [b, a]. Matching goes through ObjectChecks.areEqual
     * rather than identity, so an equal but distinct function also matches.
     */
    public final void removeEquatableListener() {
        Function2 function2 = (Function2) this.target;
        synchronized (FlowDefaults.lock) {
            Iterable iterable = FlowDefaults.listeners;
            // The size hint only presizes the copy; the loop still adds each kept element.
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            boolean removed = false;
            for (Object next : iterable) {
                boolean keep = true;
                // Only the first matching listener is dropped.
                if (!removed && ObjectsUtil.areEqual(next, function2)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    list.add(next);
                }
            }
            // The new list is published as the last step inside the lock, so the next writer under
            // the same lock starts from this copy.
            FlowDefaults.listeners = list;
        }
    }

    /**
     * Handles DISABLE, ENABLE and any other text for the calendar reminder. If storing the new
     * flag fails, a SyncStatus is built directly from the currently stored flag, whether primary
     * prefs exist, exactMode and label, with true as its first value. Otherwise the state is read
     * back labelled DISABLED after a disable, or READY for ENABLE and for every other string.
     */
    public final SyncStatus calendarReminderState(String str) {
        DailyReminderReceiver dailyReminderReceiver = (DailyReminderReceiver) this.target;
        if ("DISABLE".equals(str)) {
            if (!dailyReminderReceiver.settings.setCalendarReminderEnabled(false)) {
                return new SyncStatus(true, dailyReminderReceiver.settings.getFlag("calendar_reminder_enabled"), dailyReminderReceiver.settings.hasPrimaryPrefs(), dailyReminderReceiver.exactMode, dailyReminderReceiver.label);
            }
            // The active session is ended only after the disable was stored, so a failed write
            // leaves the session running.
            SyncSession syncSession = (SyncSession) dailyReminderReceiver.activeSession;
            if (syncSession != null) {
                dailyReminderReceiver.endCalendarSession(syncSession, true);
            }
            return dailyReminderReceiver.readCalendarState("DISABLED");
        }
        if ("ENABLE".equals(str) && !dailyReminderReceiver.settings.setCalendarReminderEnabled(true)) {
            return new SyncStatus(true, dailyReminderReceiver.settings.getFlag("calendar_reminder_enabled"), dailyReminderReceiver.settings.hasPrimaryPrefs(), dailyReminderReceiver.exactMode, dailyReminderReceiver.label);
        }
        return dailyReminderReceiver.readCalendarState("READY");
    }

    /**
     * Mirrors calendarReminderState for the daily reminder, with the same command words and the
     * same failure path, but it writes daily_reminder_enabled, ends a Session and returns
     * ClockReminderState.
     */
    public final ClockReminderState dailyReminderState(String str) {
        DailyReminderReceiver dailyReminderReceiver = (DailyReminderReceiver) this.target;
        if ("DISABLE".equals(str)) {
            if (!dailyReminderReceiver.settings.setDailyReminderEnabled(false)) {
                return new ClockReminderState(true, dailyReminderReceiver.settings.getFlag("daily_reminder_enabled"), dailyReminderReceiver.settings.hasPrimaryPrefs(), dailyReminderReceiver.exactMode, dailyReminderReceiver.label);
            }
            Session session = (Session) dailyReminderReceiver.activeSession;
            if (session != null) {
                dailyReminderReceiver.endSession(session, true);
            }
            return dailyReminderReceiver.readDailyState("DISABLED");
        }
        // An ENABLE whose write fails returns the snapshot at once; a successful ENABLE and
        // unrecognised commands both read back READY.
        if ("ENABLE".equals(str) && !dailyReminderReceiver.settings.setDailyReminderEnabled(true)) {
            return new ClockReminderState(true, dailyReminderReceiver.settings.getFlag("daily_reminder_enabled"), dailyReminderReceiver.settings.hasPrimaryPrefs(), dailyReminderReceiver.exactMode, dailyReminderReceiver.label);
        }
        return dailyReminderReceiver.readDailyState("READY");
    }

    /**
     * Applies one command, then returns a full snapshot. Fixed command names are first mapped to
     * an index, and the second switch performs the action. Any other text, including QUERY and
     * REFRESH_WATCH_STATUS, keeps index -1 and reaches the default branch, which tries the
     * parameterised SET_ forms. Most toggles commit a boolean to settings.fallbackPrefs and then
     * push the value to the matching controller if one exists. Whatever the command, the method
     * then gathers status from every subsystem into a DeviceStatus.
     */
    public final DeviceStatus handleCommand(String str) {
        SharedPreferences sharedPreferences;
        String str2;
        DailyHealthReceiver dailyHealthReceiver = (DailyHealthReceiver) this.target;
        // Throws NullPointerException for a null command before the string switch is reached.
        Objects.requireNonNull(str);
        // The index only links the two switches and carries no order; -1 marks a command with no
        // fixed name.
        int c = -1;
        switch (str) {
            case "DISABLE":
                c = 5;
                break;
            case "SET_MYDEVICES_TAP_HEALTH":
                c = 7;
                break;
            case "TEST":
                c = 24;
                break;
            case "ENABLE_BATTERY_PHONE_LOW_WATCH":
                c = 23;
                break;
            case "DISABLE_NOTIFY_SILENT_GAME":
                c = 0;
                break;
            case "TEST_LIVE_WINDOW":
                c = 48;
                break;
            case "DISABLE_WIFI_AUTO":
                c = 13;
                break;
            case "DISABLE_SLEEP_STOP_VIDEO":
                c = 39;
                break;
            case "DISABLE_BATTERY_WATCH_LOW_PHONE":
                c = 11;
                break;
            case "CANCEL_TEST":
                c = 34;
                break;
            case "DISABLE_LIVE_WINDOW":
                c = 43;
                break;
            case "DISABLE_MYDEVICES_CARD":
                c = 15;
                break;
            case "ENABLE_NOTIFY_SILENT_GAME":
                c = 25;
                break;
            case "DISABLE_BATTERY_PHONE_FULL_WATCH":
                c = 19;
                break;
            case "ENABLE_WAKE_EXIT_DND":
                c = 21;
                break;
            case "ENABLE_WIFI_AUTO":
                c = 29;
                break;
            case "DISABLE_NOTIFY_DISCONNECT_STAGE":
                c = 32;
                break;
            case "SET_MYDEVICES_TAP_WATCHLINK":
                c = 17;
                break;
            case "ENABLE_BATTERY_WATCH_FULL_PHONE":
                c = 37;
                break;
            case "DISABLE_SLEEP_PAUSE_MEDIA":
                c = 4;
                break;
            case "CANCEL_LIVE_WINDOW":
                c = 9;
                break;
            case "ENABLE_MYDEVICES_CARD":
                c = 42;
                break;
            case "ENABLE_LIVE_WINDOW":
                c = 31;
                break;
            case "SYNC_CURRENT_WIFI":
                c = 46;
                break;
            case "DISABLE_BATTERY_PHONE_LOW_WATCH":
                c = 44;
                break;
            case "ENABLE_BATTERY_WATCH_LOW_PHONE":
                c = 41;
                break;
            case "DISABLE_BATTERY_WATCH_FULL_PHONE":
                c = 16;
                break;
            case "ENABLE_SLEEP_AUTO_DND":
                c = 30;
                break;
            case "ENABLE_NOTIFY_BURST_THROTTLE":
                c = 35;
                break;
            case "DISABLE_RAW_DEBUG":
                c = 36;
                break;
            case "ENABLE_SLEEP_STOP_VIDEO":
                c = 8;
                break;
            case "ENABLE_NOTIFY_SILENT_PUSH":
                c = 26;
                break;
            case "DISABLE_SLEEP_AUTO_DND":
                c = 3;
                break;
            case "ENABLE_CALENDAR":
                c = 14;
                break;
            case "ENABLE_SLEEP_PAUSE_MEDIA":
                c = 28;
                break;
            case "ENABLE":
                c = 47;
                break;
            case "ENABLE_RAW_DEBUG":
                c = 6;
                break;
            case "DISABLE_NOTIFY_SILENT_FOCUS":
                c = 18;
                break;
            case "DISABLE_NOTIFY_SILENT_PUSH":
                c = 1;
                break;
            case "DISABLE_NOTIFY_BURST_THROTTLE":
                c = 27;
                break;
            case "ENABLE_NOTIFY_SILENT_FOCUS":
                c = 22;
                break;
            case "ENABLE_BATTERY_PHONE_FULL_WATCH":
                c = 40;
                break;
            case "DISABLE_WAKE_EXIT_DND":
                c = 20;
                break;
            case "ENABLE_NOTIFY_MUTE_DND":
                c = 38;
                break;
            case "DISABLE_NOTIFY_MUTE_DND":
                c = 45;
                break;
            case "ENABLE_GAME_FLASHBACK":
                c = 10;
                break;
            case "ENABLE_NOTIFY_DISCONNECT_STAGE":
                c = 12;
                break;
            case "DISABLE_CALENDAR":
                c = 2;
                break;
            case "DISABLE_GAME_FLASHBACK":
                c = 33;
                break;
        }
        switch (c) {
            // Toggles that a live controller also holds are committed to prefs first and then
            // pushed to the controller; when liveSync is null, only the stored value changes.
            case 0:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_game_enabled", false);
                LiveWindowController liveWindowController = dailyHealthReceiver.liveSync;
                if (liveWindowController != null) {
                    liveWindowController.setSilentGameEnabled(false);
                    break;
                }
                break;
            case 1:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_push_enabled", false);
                LiveWindowController liveWindowController2 = dailyHealthReceiver.liveSync;
                if (liveWindowController2 != null) {
                    liveWindowController2.setSilentPushEnabled(false);
                    break;
                }
                break;
            // Disabling a reminder also completes pending startup work for its source with false.
            // The boolean result of setCalendarReminderEnabled is ignored here, unlike in
            // calendarReminderState.
            case 2:
                dailyHealthReceiver.settings.setCalendarReminderEnabled(false);
                dailyHealthReceiver.completePending(StartupSource.CALENDAR, false);
                break;
            // Toggles with no controller to notify set only the prefs and key in the branch, then
            // commit the boolean.
            case 3:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "sleep_auto_dnd_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 4:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "sleep_pause_media_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 5:
                dailyHealthReceiver.settings.setDailyReminderEnabled(false);
                dailyHealthReceiver.completePending(StartupSource.CLOCK, false);
                break;
            case 6:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "raw_command_debug_enabled", true);
                RawCommandReceiver rawCommandReceiver = dailyHealthReceiver.rawCommand;
                if (rawCommandReceiver != null) {
                    rawCommandReceiver.setRawDebugMode(true);
                    break;
                }
                break;
            // The tap target is stored as classifyChannel's result for the fixed name, the same
            // normalisation that is applied when it is read back for the snapshot.
            case 7:
                dailyHealthReceiver.settings.fallbackPrefs.edit().putString("mydevices_tap_target", ComposeUpdater.classifyChannel("HEALTH")).commit();
                break;
            case 8:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "sleep_stop_video_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            // Scheduled sync futures are cancelled first; a held test event is then run through
            // runTestEvent, otherwise the test status drops to IDLE.
            case 9:
                LiveWindowController liveWindowController3 = dailyHealthReceiver.liveSync;
                if (liveWindowController3 != null) {
                    liveWindowController3.cancelSyncFutures();
                    if (liveWindowController3.testEvent != null) {
                        liveWindowController3.runTestEvent();
                        break;
                    } else {
                        liveWindowController3.testStatus = "IDLE";
                        break;
                    }
                }
                break;
            case 10:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "game_flashback_enabled", true);
                LiveWindowController liveWindowController4 = dailyHealthReceiver.liveSync;
                if (liveWindowController4 != null) {
                    liveWindowController4.setGameFlashbackEnabled(true);
                    break;
                }
                break;
            case 11:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_watch_low_phone_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            // Bluetooth state is refreshed only on a manager that has started; an unstarted
            // manager is left alone.
            case 12:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_disconnect_stage_enabled", true);
                HealthDisconnectNotifier connectionManager = dailyHealthReceiver.mydevicesSync;
                if (connectionManager != null && connectionManager.started) {
                    connectionManager.refreshBluetoothState();
                    break;
                }
                break;
            case 13:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "wifi_auto_sync_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            // Enabling the calendar reminder only writes the flag; unlike DISABLE_CALENDAR, it
            // completes no pending work.
            case 14:
                dailyHealthReceiver.settings.setCalendarReminderEnabled(true);
                break;
            case 15:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "mydevices_card_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 16:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_watch_full_phone_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 17:
                dailyHealthReceiver.settings.fallbackPrefs.edit().putString("mydevices_tap_target", ComposeUpdater.classifyChannel("WATCHLINK")).commit();
                break;
            case 18:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_focus_enabled", false);
                LiveWindowController liveWindowController5 = dailyHealthReceiver.liveSync;
                if (liveWindowController5 != null) {
                    liveWindowController5.setSilentFocusEnabled(false);
                    break;
                }
                break;
            case 19:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_phone_full_watch_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 20:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "wake_exit_dnd_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 21:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "wake_exit_dnd_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            case 22:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_focus_enabled", true);
                LiveWindowController liveWindowController6 = dailyHealthReceiver.liveSync;
                if (liveWindowController6 != null) {
                    liveWindowController6.setSilentFocusEnabled(true);
                    break;
                }
                break;
            case 23:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_phone_low_watch_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            // Starts one watch health test. A rate limit or a test already in flight gives BUSY
            // with no other effect. When the SDK observer is ready but the watch state is neither
            // READY_SUPPORTED_ON nor READY_SUPPORTED_UNSET, the status becomes WATCH_UNAVAILABLE;
            // when the observer is not ready, that check is skipped and sending goes ahead.
            case 24:
                if (dailyHealthReceiver.dispatchState.isRateLimited(System.currentTimeMillis(), SystemClock.elapsedRealtime())) {
                    dailyHealthReceiver.testStatus = "BUSY";
                    break;
                } else if (dailyHealthReceiver.healthTest != null) {
                    dailyHealthReceiver.testStatus = "BUSY";
                    break;
                } else {
                    ReadyState queryReadyState = dailyHealthReceiver.queryReadyState();
                    if (dailyHealthReceiver.sdkObserverReady) {
                        String str3 = queryReadyState.state;
                        if (!"READY_SUPPORTED_ON".equals(str3) && !"READY_SUPPORTED_UNSET".equals(str3)) {
                            dailyHealthReceiver.testStatus = "WATCH_UNAVAILABLE";
                            Logger.log("HEALTH_TEST_STATUS result=WATCH_UNAVAILABLE", Log.INFO);
                            break;
                        }
                    }
                    String uuid = UUID.randomUUID().toString();
                    int incrementAndGet = dailyHealthReceiver.idCounter.incrementAndGet();
                    // Test ids are kept inside their own reserved range.
                    if (incrementAndGet <= 1610612736 || incrementAndGet >= 1879048191) {
                        // A fresh counter at 0 increments to 1 and is reset to 1610612737, and a
                        // counter that reaches 1879048191 wraps back to the same start, so ids
                        // always lie strictly between the two bounds.
                        dailyHealthReceiver.idCounter.set(1610612737);
                        incrementAndGet = 1610612737;
                    }
                    ReminderTiming intBounds = new ReminderTiming(5, 5);
                    String buildDailyTag = AppUtils.buildIdentifier(uuid, incrementAndGet, intBounds.interval / 5);
                    boolean z = dailyHealthReceiver.sdkObserverReady;
                    ScheduledTransfer scheduledTransfer = new ScheduledTransfer(uuid, incrementAndGet, buildDailyTag, queryReadyState.deviceId, z);
                    // The test is registered and marked SENDING before openNotification runs, so the busy
                    // check above turns away a second TEST issued during dispatch.
                    dailyHealthReceiver.healthTest = scheduledTransfer;
                    dailyHealthReceiver.testStatus = "SENDING";
                    dailyHealthReceiver.lastSdkResult = "NONE";
                    dailyHealthReceiver.actionSource = "NONE";
                    Logger.log("HEALTH_TEST_REQUESTED", Log.INFO);
                    long currentTimeMillis = System.currentTimeMillis();
                    DispatchResult startTest = dailyHealthReceiver.dispatcher.openNotification(uuid, incrementAndGet, currentTimeMillis, "WatchLink 测试", intBounds, queryReadyState.deviceId, new RunnableTask(scheduledTransfer, (byte) 12));
                    // The dispatcher's name is kept as both the last SDK result and the last
                    // dispatch mode, whether or not the dispatch succeeded.
                    dailyHealthReceiver.lastSdkResult = startTest.mode;
                    dailyHealthReceiver.lastDispatchMode = startTest.mode;
                    // When dispatch is refused, the test is unregistered and its status takes the
                    // text the dispatcher returned.
                    if (!startTest.success) {
                        dailyHealthReceiver.healthTest = null;
                        dailyHealthReceiver.testStatus = startTest.reason;
                        Logger.log("HEALTH_TEST_FINISHED result=".concat(startTest.reason), Log.INFO);
                        break;
                    } else {
                        // The status is upgraded only if it is still SENDING, so a status written
                        // by something else during openNotification is kept; DIRECT_SDK maps to
                        // SENT_DIRECT and any other name to SENT.
                        if ("SENDING".equals(dailyHealthReceiver.testStatus)) {
                            dailyHealthReceiver.testStatus = "DIRECT_SDK".equals(startTest.mode) ? "SENT_DIRECT" : "SENT";
                        }
                        // A ChangeRunnable for this transfer is scheduled after 90000 ms (90 s),
                        // and its future is stored on the transfer.
                        scheduledTransfer.timeoutFuture = dailyHealthReceiver.scheduler.schedule(new ChangeRunnable(dailyHealthReceiver, scheduledTransfer, (byte) 0), 90000L, TimeUnit.MILLISECONDS);
                        break;
                    }
                }
            case 25:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_game_enabled", true);
                LiveWindowController liveWindowController7 = dailyHealthReceiver.liveSync;
                if (liveWindowController7 != null) {
                    liveWindowController7.setSilentGameEnabled(true);
                    break;
                }
                break;
            case 26:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_silent_push_enabled", true);
                LiveWindowController liveWindowController8 = dailyHealthReceiver.liveSync;
                if (liveWindowController8 != null) {
                    liveWindowController8.setSilentPushEnabled(true);
                    break;
                }
                break;
            // Disabling burst throttling also drops the buffered burst entries, under the buffer's
            // own lock.
            case 27:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_burst_throttle_enabled", false);
                HealthDisconnectNotifier connectionManager3 = dailyHealthReceiver.mydevicesSync;
                if (connectionManager3 != null) {
                    RepeatThrottle burstEntries = connectionManager3.ledger;
                    synchronized (burstEntries) {
                        burstEntries.entries.clear();
                    }
                }
                break;
            case 28:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "sleep_pause_media_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            // On a started manager, enabling Wi-Fi sync triggers a sync with delay 0 tagged
            // SETTING_ENABLED; SYNC_CURRENT_WIFI below uses MANUAL with the last argument true.
            case 29:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "wifi_auto_sync_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                WifiSyncManager wifiSyncManager = dailyHealthReceiver.wifiSync;
                if (wifiSyncManager != null && wifiSyncManager.started) {
                    wifiSyncManager.scheduleSync(0L, "SETTING_ENABLED", false);
                    break;
                }
                break;
            case 30:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "sleep_auto_dnd_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            case 31:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "live_window_enabled", true);
                LiveWindowController liveWindowController9 = dailyHealthReceiver.liveSync;
                if (liveWindowController9 != null) {
                    liveWindowController9.setLiveWindowEnabled(true);
                    break;
                }
                break;
            // Disabling disconnect staging resets the manager whether or not it has started,
            // unlike the enable path, which requires started.
            case 32:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_disconnect_stage_enabled", false);
                HealthDisconnectNotifier connectionManager2 = dailyHealthReceiver.mydevicesSync;
                if (connectionManager2 != null) {
                    connectionManager2.reset();
                    break;
                }
                break;
            case 33:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "game_flashback_enabled", false);
                LiveWindowController liveWindowController10 = dailyHealthReceiver.liveSync;
                if (liveWindowController10 != null) {
                    liveWindowController10.setGameFlashbackEnabled(false);
                    break;
                }
                break;
            // All cleanup for CANCEL_TEST is left to closeHealthTest.
            case 34:
                dailyHealthReceiver.closeHealthTest();
                break;
            case 35:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "notify_burst_throttle_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            case 36:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "raw_command_debug_enabled", false);
                RawCommandReceiver rawCommandReceiver2 = dailyHealthReceiver.rawCommand;
                if (rawCommandReceiver2 != null) {
                    rawCommandReceiver2.setRawDebugMode(false);
                    break;
                }
                break;
            case 37:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_watch_full_phone_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            case 38:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_mute_dnd_enabled", true);
                LiveWindowController liveWindowController11 = dailyHealthReceiver.liveSync;
                if (liveWindowController11 != null) {
                    liveWindowController11.setMuteDndEnabled(true);
                    break;
                }
                break;
            // Turning off video stopping also cancels any pending DND work on the sleep
            // controller.
            case 39:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "sleep_stop_video_enabled", false);
                SleepDndController sleepDndController = dailyHealthReceiver.sleepDnd;
                if (sleepDndController != null) {
                    sleepDndController.cancelPendingDnd();
                    break;
                }
                break;
            case 40:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_phone_full_watch_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            case 41:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_watch_low_phone_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, true);
                break;
            // When a status cache exists, enabling the card publishes a freshly built status right
            // away.
            case 42:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "mydevices_card_enabled", true);
                WatchStatusCache watchStatusCache = dailyHealthReceiver.deviceStatus;
                if (watchStatusCache != null) {
                    dailyHealthReceiver.publishCard(watchStatusCache.buildStatus(true, false), true);
                    break;
                }
                break;
            case 43:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "live_window_enabled", false);
                LiveWindowController liveWindowController12 = dailyHealthReceiver.liveSync;
                if (liveWindowController12 != null) {
                    liveWindowController12.setLiveWindowEnabled(false);
                    break;
                }
                break;
            case 44:
                sharedPreferences = dailyHealthReceiver.settings.fallbackPrefs;
                str2 = "battery_phone_low_watch_enabled";
                CollectionFactory.putBooleanCommit(sharedPreferences, str2, false);
                break;
            case 45:
                CollectionFactory.putBooleanCommit(dailyHealthReceiver.settings.fallbackPrefs, "notify_mute_dnd_enabled", false);
                LiveWindowController liveWindowController13 = dailyHealthReceiver.liveSync;
                if (liveWindowController13 != null) {
                    liveWindowController13.setMuteDndEnabled(false);
                    break;
                }
                break;
            case 46:
                WifiSyncManager wifiSyncManager2 = dailyHealthReceiver.wifiSync;
                if (wifiSyncManager2 != null && wifiSyncManager2.started) {
                    wifiSyncManager2.scheduleSync(0L, "MANUAL", true);
                    break;
                }
                break;
            case 47:
                dailyHealthReceiver.settings.setDailyReminderEnabled(true);
                break;
            // Runs a live window self-test. Scheduled futures are cancelled first so that an
            // earlier test's timers do not fire into this one. A disconnected or unsupported watch
            // ends with WATCH_UNAVAILABLE and a lastResult that names which case applied;
            // otherwise a fixed TEST payload is sent and the send result decides the outcome.
            case 48:
                LiveWindowController liveWindowController14 = dailyHealthReceiver.liveSync;
                if (liveWindowController14 != null) {
                    String str4 = "BG_RESTRICTED";
                    liveWindowController14.cancelSyncFutures();
                    String watchLevel = liveWindowController14.resolveWatchLevel();
                    if (!"WATCH_DISCONNECTED".equals(watchLevel) && !"UNSUPPORTED".equals(watchLevel)) {
                        // The payload's JSON from toJson(false) is what sendToWatch submits, and
                        // the returned mode is kept as lastMode even when the send fails.
                        LiveWindowPayload liveWindowPayload = new LiveWindowPayload("TEST", "watchlink:live-self-test", "io.github.exampledev.watchlink", "WatchLink 实况测试", "模拟骑手正在配送，预计10分钟（测试）", "模拟配送", "预计10分钟", "DELIVERY", 35, 0);
                        String sendToWatch = liveWindowController14.sendToWatch(liveWindowPayload.toJson(false));
                        liveWindowController14.lastMode = sendToWatch;
                        liveWindowController14.lastSource = "TEST";
                        // A send that was not submitted sets testStatus to FAILED, and lastResult
                        // to BG_RESTRICTED when that was the send result or to FAILED otherwise.
                        if (!LiveWindowController.isSubmittedStatus(sendToWatch)) {
                            if (!"BG_RESTRICTED".equals(sendToWatch)) {
                                str4 = "FAILED";
                            }
                            liveWindowController14.testStatus = "FAILED";
                            liveWindowController14.lastResult = str4;
                            Logger.log("HEALTH_LIVE_TEST source=TEST result=FAILED", Log.INFO);
                            break;
                        } else {
                            // On success the payload is kept as testEvent, which
                            // CANCEL_LIVE_WINDOW later runs, and two LiveTokenTasks are scheduled
                            // at 6 s and 14 s with their futures stored on the controller.
                            liveWindowController14.testEvent = liveWindowPayload;
                            liveWindowController14.testStatus = "OPENED";
                            liveWindowController14.lastResult = "OPENED";
                            Logger.log("HEALTH_LIVE_TEST source=TEST live_op=CREATE mode=".concat(sendToWatch), Log.INFO);
                            liveWindowController14.syncFuture = liveWindowController14.executor.schedule(new LiveTokenTask(liveWindowController14, (byte) 2), 6000L, TimeUnit.MILLISECONDS);
                            liveWindowController14.pendingFuture = liveWindowController14.executor.schedule(new LiveTokenTask(liveWindowController14, (byte) 3), 14000L, TimeUnit.MILLISECONDS);
                            break;
                        }
                    } else {
                        liveWindowController14.testStatus = "WATCH_UNAVAILABLE";
                        // This branch is reached only for WATCH_DISCONNECTED or UNSUPPORTED, so
                        // any level other than WATCH_DISCONNECTED is reported as
                        // UNSUPPORTED_WATCH.
                        liveWindowController14.lastResult = !"WATCH_DISCONNECTED".equals(watchLevel) ? "UNSUPPORTED_WATCH" : "WATCH_DISCONNECTED";
                        liveWindowController14.lastSource = "TEST";
                        Logger.log("HEALTH_LIVE_TEST source=TEST result=WATCH_UNAVAILABLE", Log.INFO);
                        break;
                    }
                }
                break;
            // Tries the parameterised commands in a fixed order. The first parser that returns a
            // non-negative number, or a non-null package list, writes its key, and the rest are
            // not tried. The ranges passed are 1–300 for burst throttle seconds, 1–80 for both low
            // thresholds and 60–100 for the charge threshold, and each stored value is clamped
            // again to the same range; if the burst parser returns 45, 45 is committed under
            // notify_burst_throttle_sec. If nothing matches, no setting changes and only the
            // snapshot is returned.
            default:
                int parseFlashbackLead = CommandChecker.parseFlashbackLead(str);
                if (parseFlashbackLead < 0) {
                    int parseRangedArg = CommandChecker.parseRangedArg(1, 300, str, "SET_NOTIFY_BURST_THROTTLE_SEC:");
                    if (parseRangedArg < 0) {
                        int parseRangedArg2 = CommandChecker.parseRangedArg(1, 80, str, "SET_BATTERY_PHONE_LOW_THRESHOLD:");
                        if (parseRangedArg2 < 0) {
                            int parseRangedArg3 = CommandChecker.parseRangedArg(1, 80, str, "SET_BATTERY_WATCH_LOW_THRESHOLD:");
                            if (parseRangedArg3 < 0) {
                                int parseRangedArg4 = CommandChecker.parseRangedArg(60, 100, str, "SET_BATTERY_WATCH_CHARGE_THRESHOLD:");
                                if (parseRangedArg4 < 0) {
                                    String parseSleepStopVideoPackages = CommandChecker.parseSleepStopVideoPackages(str);
                                    if (parseSleepStopVideoPackages != null) {
                                        SettingsCache settingsCache = dailyHealthReceiver.settings;
                                        Objects.requireNonNull(settingsCache);
                                        // The package list is parsed and joined again before it is
                                        // stored, so the stored text is in joinPackages' form
                                        // rather than the raw command text.
                                        settingsCache.fallbackPrefs.edit().putString("sleep_stop_video_custom_pkgs", PackageNames.joinPackages(PackageNames.parsePackages(parseSleepStopVideoPackages))).commit();
                                        break;
                                    }
                                } else {
                                    dailyHealthReceiver.settings.fallbackPrefs.edit().putInt("battery_watch_charge_threshold", ComposeUpdater.clampTo60To100(parseRangedArg4)).commit();
                                    break;
                                }
                            } else {
                                dailyHealthReceiver.settings.fallbackPrefs.edit().putInt("battery_watch_low_threshold", ComposeUpdater.clampTo1To80(parseRangedArg3)).commit();
                                break;
                            }
                        } else {
                            dailyHealthReceiver.settings.fallbackPrefs.edit().putInt("battery_phone_low_threshold", ComposeUpdater.clampTo1To80(parseRangedArg2)).commit();
                            break;
                        }
                    } else {
                        dailyHealthReceiver.settings.fallbackPrefs.edit().putInt("notify_burst_throttle_sec", ComposeUpdater.clampTo1To300(parseRangedArg)).commit();
                        break;
                    }
                } else {
                    // The stored lead is clamped to 0–300, but flushDueReviveTimers receives the
                    // parsed value itself, and only when the controller is running and game
                    // flashback is enabled.
                    dailyHealthReceiver.settings.fallbackPrefs.edit().putInt("game_flashback_lead_sec", ComposeUpdater.clampTo0To300(parseFlashbackLead)).commit();
                    LiveWindowController liveWindowController15 = dailyHealthReceiver.liveSync;
                    if (liveWindowController15 != null && liveWindowController15.running && liveWindowController15.settings.getFlag("game_flashback_enabled")) {
                        liveWindowController15.flushDueReviveTimers(parseFlashbackLead);
                        break;
                    }
                }
                break;
        }
        // The switch just committed is read fresh: the cached ones are cleared only by the
        // preferences listener, which runs later on the main thread.
        dailyHealthReceiver.settings.clearCache();
        // From here the method builds the reply; apart from what buildStatus and publishCard do,
        // it only reads state.
        ReadyState queryReadyState2 = dailyHealthReceiver.queryReadyState();
        // Used later as the marker that some device reported FALSE in the capability-94 scan, so
        // it must start false.
        boolean z2 = false;
        WifiSyncManager wifiSyncManager3 = dailyHealthReceiver.wifiSync;
        CardRecord cardRecord;
        // The Wi-Fi support label is chosen in order: WATCH_DISCONNECTED without a connection,
        // UNSUPPORTED when the checker says FALSE, then SUPPORTED_NEW or SUPPORTED_LEGACY from
        // newCapability, then SUPPORTED_UNKNOWN_CAP when only the checker says TRUE. A connected
        // watch for which both return null stays UNKNOWN, as does any manager without a device
        // reflector.
        if (wifiSyncManager3 != null) {
            String wifiSupport = "UNKNOWN";
            DeviceCatalog wifiReflector = wifiSyncManager3.watchLink;
            if (wifiReflector != null) {
                WifiDeviceSnapshot connection = wifiReflector.findDeviceInfo();
                Boolean newCapability = connection.cap241;
                if (!connection.connected) {
                    wifiSupport = "WATCH_DISCONNECTED";
                } else {
                    Boolean wifiSupported = wifiSyncManager3.watchClient.querySyncWifi(connection.mac);
                    if (Boolean.FALSE.equals(wifiSupported)) {
                        wifiSupport = "UNSUPPORTED";
                    } else if (Boolean.TRUE.equals(newCapability)) {
                        wifiSupport = "SUPPORTED_NEW";
                    } else if (Boolean.FALSE.equals(newCapability)) {
                        wifiSupport = "SUPPORTED_LEGACY";
                    } else if (Boolean.TRUE.equals(wifiSupported)) {
                        wifiSupport = "SUPPORTED_UNKNOWN_CAP";
                    }
                }
            }
            TypedHolder fingerprints = wifiSyncManager3.fingerprintStore;
            int fingerprintCount;
            // The fingerprint set is sized under its own lock so that the count is not read in the
            // middle of an update.
            synchronized (fingerprints) {
                fingerprintCount = ((LinkedHashSet) fingerprints.first).size();
            }
            boolean syncAvailable = wifiSyncManager3.isSyncAvailable();
            cardRecord = new CardRecord(fingerprintCount, wifiSyncManager3.lastStatusTime, wifiSupport, wifiSyncManager3.lastStatus, wifiSyncManager3.lastReason, syncAvailable);
        } else {
            // Without a Wi-Fi manager, a fixed placeholder record with zero count and NONE texts
            // is reported.
            cardRecord = new CardRecord(0, 0L, "UNKNOWN", "NONE", "NONE", false);
        }
        LiveWindowController liveWindowController16 = dailyHealthReceiver.liveSync;
        CalendarEventKey calendarEventKey;
        // Pending live-window entries are counted under the buffer's lock; without a controller,
        // the record holds UNKNOWN, zero entries and IDLE.
        if (liveWindowController16 != null) {
            String currentWatchLevel = liveWindowController16.resolveWatchLevel();
            RepeatThrottle pendingEntries = liveWindowController16.pendingStore;
            int pendingCount;
            synchronized (pendingEntries) {
                pendingCount = pendingEntries.entries.size();
            }
            calendarEventKey = new CalendarEventKey(currentWatchLevel, pendingCount, liveWindowController16.lastResult, liveWindowController16.lastSource, liveWindowController16.lastMode, liveWindowController16.testStatus);
        } else {
            calendarEventKey = new CalendarEventKey("UNKNOWN", 0, "NONE", "NONE", "NONE", "IDLE");
        }
        SleepDndController sleepDndController = dailyHealthReceiver.sleepDnd;
        ClockState clockState;
        if (sleepDndController != null) {
            String dndSupport = "UNKNOWN";
            DeviceCatalog dndReflector = sleepDndController.callback;
            // Scans connected devices for capability bit 136. The first device that reports TRUE
            // gives SUPPORTED_136 and ends the scan; otherwise one explicit FALSE is enough for
            // UNSUPPORTED, and devices reporting neither leave UNKNOWN. A null or empty list gives
            // WATCH_DISCONNECTED.
            if (dndReflector != null) {
                // Any exception, from the lookup or from a reflective call partway through the
                // loop, leaves the label at UNKNOWN, because later labels are assigned only after
                // the loop or just before its break.
                try {
                    List devices = dndReflector.fetchDevices(dndReflector.connectedModeValue);
                    if (devices != null && !devices.isEmpty()) {
                        capabilityScan:
                        {
                            boolean anyUnsupported = false;
                            for (Object device : devices) {
                                if (device != null) {
                                    Object capabilities = ((Method) dndReflector.expandCapabilityMethod).invoke(device, new Object[0]);
                                    Boolean readBitFlag = DeviceCatalog.readBitFlag(capabilities instanceof String ? (String) capabilities : null, 136);
                                    if (Boolean.TRUE.equals(readBitFlag)) {
                                        dndSupport = "SUPPORTED_136";
                                        break capabilityScan;
                                    }
                                    if (Boolean.FALSE.equals(readBitFlag)) {
                                        anyUnsupported = true;
                                    }
                                }
                            }
                            if (anyUnsupported) {
                                dndSupport = "UNSUPPORTED";
                            }
                        }
                    } else {
                        dndSupport = "WATCH_DISCONNECTED";
                    }
                } catch (Exception unused) {
                }
            }
            boolean hasPolicyAccess;
            // A missing NotificationManager and a runtime failure both count as no policy access.
            try {
                NotificationManager notificationManager = sleepDndController.context.getSystemService(NotificationManager.class);
                hasPolicyAccess = notificationManager != null && notificationManager.isNotificationPolicyAccessGranted();
            } catch (RuntimeException unused) {
                hasPolicyAccess = false;
            }
            // Stays false if the write-permission check throws.
            boolean canWriteSettings = false;
            try {
                canWriteSettings = Settings.System.canWrite(sleepDndController.context);
            } catch (RuntimeException unused) {
            }
            clockState = new ClockState(dndSupport, sleepDndController.wakeHandled, hasPolicyAccess, sleepDndController.dndState, sleepDndController.lastActionAt, sleepDndController.lastFallAsleepAt, sleepDndController.lastWakeUpAt, canWriteSettings);
        } else {
            clockState = new ClockState("UNKNOWN", false, false, "NONE", 0L, 0L, 0L, false);
        }
        // QUERY and REFRESH_WATCH_STATUS have no fixed case above and matter mainly here. Both
        // pass true as buildStatus' first argument, only REFRESH_WATCH_STATUS passes true as the
        // second, and only REFRESH_WATCH_STATUS with a ready status publishes the card.
        boolean equals = "QUERY".equals(str);
        boolean equals2 = "REFRESH_WATCH_STATUS".equals(str);
        WatchStatusCache watchStatusCache2 = dailyHealthReceiver.deviceStatus;
        WatchStatus buildStatus = watchStatusCache2 != null ? watchStatusCache2.buildStatus(equals || equals2, equals2) : WatchStatus.EMPTY;
        if (equals2 && buildStatus.ready) {
            dailyHealthReceiver.publishCard(buildStatus, false);
        }
        boolean flag = dailyHealthReceiver.settings.getFlag("daily_reminder_enabled");
        boolean flag2 = dailyHealthReceiver.settings.getFlag("calendar_reminder_enabled");
        boolean hasPrimaryPrefs = dailyHealthReceiver.settings.hasPrimaryPrefs();
        boolean z3 = dailyHealthReceiver.healthServiceBound;
        boolean z4 = dailyHealthReceiver.sdkObserverReady;
        String str5 = dailyHealthReceiver.resolverSource;
        String str6 = queryReadyState2.state;
        String str7 = dailyHealthReceiver.lastDispatchMode;
        String str8 = dailyHealthReceiver.lastActionSource;
        String str9 = dailyHealthReceiver.testStatus;
        String str10 = dailyHealthReceiver.lastSdkResult;
        String str11 = dailyHealthReceiver.actionSource;
        boolean flag3 = dailyHealthReceiver.settings.getFlag("wifi_auto_sync_enabled");
        String str12 = cardRecord.key;
        boolean z5 = cardRecord.pinned;
        int i2 = cardRecord.position;
        String str13 = cardRecord.title;
        String str14 = cardRecord.summary;
        long j = cardRecord.updatedAt;
        boolean flag4 = dailyHealthReceiver.settings.getFlag("live_window_enabled");
        String str15 = calendarEventKey.watchLevel;
        int i3 = calendarEventKey.count;
        String str16 = calendarEventKey.lastResult;
        String str17 = calendarEventKey.lastSource;
        String str18 = calendarEventKey.liveMode;
        String str19 = calendarEventKey.testStatus;
        boolean flag5 = dailyHealthReceiver.settings.getFlag("raw_command_debug_enabled");
        boolean flag6 = dailyHealthReceiver.settings.getFlag("game_flashback_enabled");
        int flashbackLeadSec = dailyHealthReceiver.settings.getFlashbackLeadSec();
        boolean flag7 = dailyHealthReceiver.settings.getFlag("notify_mute_dnd_enabled");
        boolean flag8 = dailyHealthReceiver.settings.getFlag("sleep_auto_dnd_enabled");
        String str20 = clockState.label;
        boolean z6 = clockState.enabled;
        boolean z7 = clockState.visible;
        String str21 = clockState.text;
        long j2 = clockState.startTime;
        long j3 = clockState.endTime;
        long j4 = clockState.duration;
        boolean flag9 = dailyHealthReceiver.settings.getFlag("wake_exit_dnd_enabled");
        boolean flag10 = dailyHealthReceiver.settings.getFlag("notify_silent_push_enabled");
        DeviceCatalog watchDeviceReflector = dailyHealthReceiver.deviceCatalog;
        String str22 = "UNKNOWN";
        // Repeats the device scan with bit 94 on deviceCatalog: TRUE on any device gives
        // SUPPORTED_94, otherwise an explicit FALSE gives UNSUPPORTED. An empty list gives
        // WATCH_DISCONNECTED, and an exception leaves UNKNOWN.
        if (watchDeviceReflector != null) {
            try {
                List fetchDevices = watchDeviceReflector.fetchDevices(watchDeviceReflector.connectedModeValue);
                if (fetchDevices == null || fetchDevices.isEmpty()) {
                    str22 = "WATCH_DISCONNECTED";
                } else {
                    capabilityScan:
                    {
                        for (Object obj : fetchDevices) {
                            if (obj != null) {
                                Object capabilities = ((Method) watchDeviceReflector.expandCapabilityMethod).invoke(obj, new Object[0]);
                                Boolean readBitFlag = DeviceCatalog.readBitFlag(capabilities instanceof String ? (String) capabilities : null, 94);
                                if (Boolean.TRUE.equals(readBitFlag)) {
                                    str22 = "SUPPORTED_94";
                                    break capabilityScan;
                                } else if (Boolean.FALSE.equals(readBitFlag)) {
                                    z2 = true;
                                }
                            }
                        }
                        if (z2) {
                            str22 = "UNSUPPORTED";
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        boolean flag11 = dailyHealthReceiver.settings.getFlag("notify_silent_focus_enabled");
        boolean flag12 = dailyHealthReceiver.settings.getFlag("notify_silent_game_enabled");
        boolean flag13 = dailyHealthReceiver.settings.getFlag("sleep_pause_media_enabled");
        boolean z8 = buildStatus.ready;
        String str23 = buildStatus.statusText;
        int i4 = buildStatus.batteryLevel;
        boolean z9 = buildStatus.charging;
        long j5 = buildStatus.updatedAt;
        boolean flag14 = dailyHealthReceiver.settings.getFlag("mydevices_card_enabled");
        SettingsCache settingsCache2 = dailyHealthReceiver.settings;
        // The tap target comes from primary prefs when they exist and contain the key; otherwise,
        // or if reading them throws, it comes from fallback prefs with HEALTH as the default.
        // Either way the value passes through classifyChannel, as the SET_MYDEVICES_TAP_ commands
        // do when storing it.
        SharedPreferences sharedPreferences2 = settingsCache2.primary;
        String classifyChannel = null;
        boolean fromPrimary = false;
        if (sharedPreferences2 != null) {
            try {
                if (sharedPreferences2.contains("mydevices_tap_target")) {
                    classifyChannel = ComposeUpdater.classifyChannel(sharedPreferences2.getString("mydevices_tap_target", "HEALTH"));
                    fromPrimary = true;
                }
            } catch (RuntimeException unused2) {
            }
        }
        if (!fromPrimary) {
            classifyChannel = ComposeUpdater.classifyChannel(settingsCache2.fallbackPrefs.getString("mydevices_tap_target", "HEALTH"));
        }
        String str24 = classifyChannel;
        boolean flag15 = dailyHealthReceiver.settings.getFlag("sleep_stop_video_enabled");
        String sleepStopVideoPkgs = dailyHealthReceiver.settings.getSleepStopVideoPkgs();
        boolean z10 = clockState.active;
        boolean flag16 = dailyHealthReceiver.settings.getFlag("notify_disconnect_stage_enabled");
        boolean flag17 = dailyHealthReceiver.settings.getFlag("notify_burst_throttle_enabled");
        int burstThrottleSec = dailyHealthReceiver.settings.getBurstThrottleSec();
        boolean flag18 = dailyHealthReceiver.settings.getFlag("battery_phone_full_watch_enabled");
        boolean flag19 = dailyHealthReceiver.settings.getFlag("battery_phone_low_watch_enabled");
        int phoneLowThreshold = dailyHealthReceiver.settings.getPhoneLowThreshold();
        boolean flag20 = dailyHealthReceiver.settings.getFlag("battery_watch_full_phone_enabled");
        boolean flag21 = dailyHealthReceiver.settings.getFlag("battery_watch_low_phone_enabled");
        int watchLowThreshold = dailyHealthReceiver.settings.getWatchLowThreshold();
        int watchChargeThreshold = dailyHealthReceiver.settings.getWatchChargeThreshold();
        // DeviceStatus takes 65 positional values, starting with a constant true. Neighbouring
        // values of the same type, such as the many booleans and strings, would swap silently if
        // reordered, so this call must follow the constructor's parameter order exactly.
        return new DeviceStatus(true, flag, flag2, hasPrimaryPrefs, z3, z4, str5, str6, str7, str8, str9, str10, str11, flag3, str12, z5, i2, str13, str14, j, flag4, str15, i3, str16, str17, str18, str19, flag5, flag6, flashbackLeadSec, flag7, flag8, str20, z6, z7, str21, j2, j3, j4, flag9, flag10, str22, flag11, flag12, flag13, z8, str23, i4, z9, j5, flag14, str24, flag15, sleepStopVideoPkgs, z10, flag16, flag17, burstThrottleSec, flag18, flag19, phoneLowThreshold, flag20, flag21, watchLowThreshold, watchChargeThreshold);
    }

    /**
     * Reads the member found by resolve from obj: kind 4 reads the Field, and any other kind
     * invokes the target as a no-argument Method. For a static member, reflection ignores obj, so
     * null is accepted. Access failures and exceptions thrown by the getter reach the caller.
     */
    public final Object invokeTarget(Object obj) throws IllegalAccessException, InvocationTargetException {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 4:
                return ((Field) obj2).get(obj);
            default:
                return ((Method) obj2).invoke(obj, new Object[0]);
        }
    }

    /**
     * Builds the set of keys for connected devices. The CONNECTED_DEVICES constant is read from
     * the type of deviceListMethod's first parameter and passed to fetchDevices. Each device
     * returned is identified through identifyMethod, and WifiAckTracker.toDeviceKey turns that
     * String into a key; duplicate keys collapse in the HashSet. A null device list returns null,
     * which callers must tell apart from an empty set meaning no connected devices.
     */
    public final HashSet collectConnectedDevices() throws IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchAlgorithmException {
        DeviceCatalog watchDeviceReflector = (DeviceCatalog) this.target;
        // getField finds only a public field and throws NoSuchFieldException when it is missing;
        // get(null) works only because the field is read as a static member.
        List fetchDevices = watchDeviceReflector.fetchDevices(((Method) watchDeviceReflector.deviceListMethod).getParameterTypes()[0].getField("CONNECTED_DEVICES").get(null));
        if (fetchDevices != null) {
            HashSet hashSet = new HashSet();
            for (Object obj : fetchDevices) {
                // A null element or an identity that is not a String throws here, which aborts the
                // whole collection rather than skipping that device.
                hashSet.add(WifiAckTracker.toDeviceKey((String) ((Method) watchDeviceReflector.identifyMethod).invoke(obj, new Object[0])));
            }
            return hashSet;
        }
        // The warning is logged and null returned only when fetchDevices itself returns null.
        StateErrorReporter.warn("WIFI_DEVICE_LIST_UNAVAILABLE");
        return null;
    }
}
