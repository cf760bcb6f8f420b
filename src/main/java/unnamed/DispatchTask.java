/*
 * Packs one deferred action into a Runnable. The kind byte picks a branch in run, and that branch
 * casts target and argument to the types it expects. Callers build each task with a matching trio
 * and hand it to an executor or handler; case 7 re-posts a copy of itself. Several branches use a
 * one-shot pattern: an AtomicBoolean lets only the first run that flips it deliver a result, so
 * later tasks sharing that flag do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run. Any value the switch does not list falls to the default one-shot
     * branch.
     */
    public final byte kind;
    /**
     * Receiver of the action. Its runtime type must match what the chosen branch casts it to, or
     * run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    /**
     * Parameter order differs from field order: kind is passed last.
     */
    public DispatchTask(Object target, Object argument, byte kind) {

        this.kind = kind;
       this.target = target;
        this.argument = argument;
    }
    @Override

    public final void run() {
        switch (kind) {
            // Runs the Runnable argument once: only the run that flips the shared flag from false
            // to true runs it (a health-sync session's cleanup, shared by its timeout, death link
            // and cancel).
            case 29:
                if (((AtomicBoolean) target).compareAndSet(false, true)) {
                    ((Runnable) argument).run();
                }
                return;
            // Passes the string argument to the consumer stored as target.
            case 28:
          ((Consumer) target).accept((String)  argument);
                return;
            case 27:
                {
                    AtomicBoolean doneFlag = (AtomicBoolean)target;
                    Consumer consumerTaskVar = (Consumer) argument;
                    // Only the first run that flips the shared flag from false to true delivers
                    // the message. Every later run sharing the flag returns without calling the
                    // consumer.
                    boolean firstCall = doneFlag.compareAndSet(false, true);
                    if (!firstCall) {
                        return;
                    }
                    // Passes a fixed user-facing message saying the host did not respond and
                    // asking the user to check the scope and open the target app.
                    consumerTaskVar.accept("宿主未响应，请确认作用域并打开目标应用");
                    return;
                }
            case 26:
                {
                    SleepDndController sleepActionReceiverVar = (SleepDndController)target;
                    HookRecord delayedCallbackVar = (HookRecord) argument;
                    // Acts only while the feature is enabled and AppUtils.isWithinTapWindow
                    // accepts the callback's stored wall-clock and elapsed times, checked against
                    // both current clock readings.
                    boolean withinWindow = sleepActionReceiverVar.featureEnabled
                            && AppUtils.isWithinTapWindow(delayedCallbackVar.wallTimeMillis, delayedCallbackVar.elapsedRealtimeMillis,
                            System.currentTimeMillis(), SystemClock.elapsedRealtime());
                    if (!withinWindow) {
                        return;
                    }
                    // The first callback argument must be an Integer action code; any other type
                    // throws ClassCastException here.
                    Integer actionCode = (Integer) delayedCallbackVar.args[0];
                    sleepActionReceiverVar.onSleepAction(actionCode);
                    return;
                }
            case 25:
                {
                    AudioManager audioManager = (AudioManager) target;
                    AudioFocusRequest request = (AudioFocusRequest) argument;
                    // Any RuntimeException from releasing audio focus is swallowed, so this branch
                    // never throws out of run.
                    try {
                        audioManager.abandonAudioFocusRequest(request);
                    } catch (RuntimeException ignored) {
                    }
                    return;
                }
            case 24:
                    ((WorkServiceCleaner) target).unbindService(argument);
                return;
            case 23:
                {
                    RawCommandReceiver rawCommandReceiverVar = (RawCommandReceiver)target;
                    Boolean boolVar = (Boolean) argument;
                    // Boolean.TRUE.equals treats null as false, so a missing value turns raw debug
                    // mode off.
                    boolean enabled = Boolean.TRUE.equals(boolVar);
                    rawCommandReceiverVar.setRawDebugMode(enabled);
                    return;
                }
            case 22:
                {
                    HealthPurifier healthNotificationPatcherVar = (HealthPurifier) target;
                    Runnable runnableVar = (Runnable) argument;
                    // Skips the wrapped runnable once the purifier is closed, so work queued
                    // before closing never runs after it.
                    if (healthNotificationPatcherVar.closed) {
                        return;
                    }
                    runnableVar.run();
                    return;
                }
            case 21:
                {
                    WatchLinkReceiver watchLinkReceiverVar = (WatchLinkReceiver)target;
                    Intent intentVar = (Intent) argument;
                    NotifyRemovalMonitor removalVar = (NotifyRemovalMonitor)watchLinkReceiverVar.target;
                    boolean removed = intentVar.getBooleanExtra("removed", false);
                    // Drops the broadcast in three cases: the monitor rejects this removed state,
                    // the elapsed stamp is older than resetAt, or the stamp is 15 s or more behind
                    // elapsed realtime. For example, a stamp of 100000 passes at 114999 and is
                    // dropped at 115000. A missing elapsed extra reads as 0.
                    if (!removalVar.shouldMonitorDisconnect(removed)
                            || intentVar.getLongExtra("elapsed", 0L) < removalVar.resetAt
                            || SystemClock.elapsedRealtime() - intentVar.getLongExtra("elapsed", 0L) >= 15_000L) {
                        return;
                    }
                    long session = intentVar.getLongExtra("session", 0L);
                    RecordCache cacheVar = removalVar.removalCache;
                     // Under the cache lock, the session must be positive and not below the last
                     // one seen. Accepting it raises lastTimestamp, so older sessions are ignored
                     // while the same session still passes.
                     synchronized (cacheVar) {
                        if (session <= 0L || session < cacheVar.lastTimestamp) {
                            return;
                        }
                        cacheVar.lastTimestamp = session;
                    }
                    String key = intentVar.getStringExtra("key");
                    long postTime = intentVar.getLongExtra("post", 0L);
                    RecordCache entryCache = removalVar.removalCache;
                    int notificationId = intentVar.getIntExtra("id", 0);
                    long now = SystemClock.elapsedRealtime();
                     synchronized (entryCache) {
                        // Finds or creates the entry for this id, post time and key; a null entry
                        // ends handling.
                        CacheEntry state = entryCache.getOrCreateEntry(notificationId, postTime, now, key);
                        if (state == null) {
                            return;
                        }
                        // removed is OR-ed in, so once an entry is marked removed, a later
                        // broadcast with false does not clear it.
                        state.removed |= removed;
                    }
                    // Only removal broadcasts go on to update health state and schedule a retry.
                    if (!removed) {
                        return;
                    }
                    removalVar.healthState.markRemoved(key, postTime);
                    // Health state is marked removed even when the monitor is disabled; logging
                    // and scheduling happen only when it is enabled.
                    if (!removalVar.isEnabled()) {
                        return;
                    }
                    // The source tag comes from a boolean extra and defaults to OTHER when that
                    // extra is absent.
                    String source = "source_app="
                            + (intentVar.getBooleanExtra("dingTalk", false) ? "DINGTALK" : "OTHER");
                    Logger.log("HEALTH_NOTIFY_REMOVAL_SOURCE_REMOVED source=PHONE " + source, Log.INFO);
                    removalVar.refreshCapability();
                    String det = removalVar.currentIdentity();
                    // Without a current identity there is no target, so handling stops after
                    // logging.
                    if (det == null) {
                        Logger.log("HEALTH_NOTIFY_REMOVAL_SKIPPED source=PHONE reason=NO_FRESH_TARGET " + source,
                                4);
                        return;
                    }
                    // An empty delivery record list is only logged. The retry task is still
                    // scheduled 200 ms later with the identity captured now.
                    if (removalVar.removalCache.getCachedRecords(
                            postTime, SystemClock.elapsedRealtime(), key, det).isEmpty()) {
                        Logger.log("HEALTH_NOTIFY_REMOVAL_SKIPPED source=PHONE reason=NO_DELIVERY_RECORD " + source,
                                4);
                    }
                    removalVar.scheduler.schedule(
                            new DispatchRetryTask(removalVar, key, postTime, det, (byte)0),
                            200L, TimeUnit.MILLISECONDS);
                    return;
                }
            case 20:
                {
                    LiveWindowController liveControllerVar = (LiveWindowController)target;
                    Integer versionVar = (Integer) argument;
                    if (!liveControllerVar.running) {
                        return;
                    }
                    // Needs the controller running, the game_flashback_enabled setting on and a
                    // non-null version before the version is passed to flushDueReviveTimers.
                    if (!liveControllerVar.settings.getBoolean("game_flashback_enabled") || versionVar == null) {
                        return;
                    }
                    liveControllerVar.flushDueReviveTimers(versionVar);
                    return;
                }
            case 19:
                {
                    LiveWindowController liveControllerVar = (LiveWindowController)target;
                    String kindVar = (String) argument;
                    // The future entry for this kind is removed even when the controller has
                    // stopped. Closing the card and reconciling happen only while it runs.
                    liveControllerVar.alertFutures.remove(kindVar);
                    if (!liveControllerVar.running) {
                        return;
                    }
                     CloseIdentity closeVar = (CloseIdentity) liveControllerVar.alertKeys.remove(kindVar);
                    // A kind with no stored close identity skips closing but still reconciles the
                    // live cards.
                    if (closeVar != null) {
                        liveControllerVar.cardRegistry.requestClose(closeVar);
                    }
                    liveControllerVar.reconcileLiveCards();
                    return;
                }
            case 18:
                {
                     LiveWindowController liveControllerVar = (LiveWindowController)target;
                    IntentRequestKey requestVar = (IntentRequestKey) argument;
                    // Parse or enqueue failures, LinkageError included, are logged under
                    // HEALTH_LIVE_DISPATCH instead of escaping run. An intent that parses to null
                    // is ignored.
                    try {
                        if (!liveControllerVar.running) {
                            return;
                        }
                       LiveWindowPayload parsed = WatchLinkUtils2.parseLiveEvent(
                                requestVar.intent, requestVar.requestKey);
                        if (parsed == null) {
                            return;
                        }
                        liveControllerVar.enqueueEvent(parsed);
                    } catch (RuntimeException | LinkageError ex) {
                        Logger.logError("HEALTH_LIVE_DISPATCH", ex);
                    }
                    return;
                }
            case 17:
                {
                    ReminderScheduler schedulerVar = (ReminderScheduler) target;
                    PanelCacheKey entryVar = (PanelCacheKey) argument;
                    // Run the task only if it is still the one registered under its key.
                    synchronized (schedulerVar) {
                        // The two-argument remove succeeds only while the key still maps to this
                        // same entry, so a task replaced in the meantime is skipped. The task
                        // itself runs after the scheduler lock is released.
                        if (!schedulerVar.pendingTasks.remove(entryVar.deviceId, entryVar)) {
                            return;
                        }
                    }
                    entryVar.kind.run();
                    return;
                }
            case 16:
                {
                    AtomicBoolean feedStatusExecutorVar3 = (AtomicBoolean)target;
                    ConsumerTask snapshotConsumerVar3 = (ConsumerTask) argument;
                    // Same one-shot guard as case 27: only the first run with this flag supplies
                    // the default status from CommandChecker.
                    boolean firstCallback = feedStatusExecutorVar3.compareAndSet(false, true);
                    if (!firstCallback) {
                        return;
                    }
                    snapshotConsumerVar3.accept(CommandChecker.createDefaultStatus());
                    return;
                }
            case 15:
                {
                    HealthDisconnectNotifier healthBridgeReceiverVar = (HealthDisconnectNotifier)target;
                    Boolean boolVar2 = (Boolean) argument;
                    // A false or null value resets the notifier. TRUE refreshes Bluetooth state,
                    // but only once the notifier has started.
                    if (!Boolean.TRUE.equals(boolVar2)) {
                        healthBridgeReceiverVar.reset();
                        return;
                    }
                    if (!healthBridgeReceiverVar.started) {
                        return;
                    }
                    healthBridgeReceiverVar.refreshBluetoothState();
                    return;
                }
            case 14:
                  NotificationDaemonHook callRouteControllerVar2 = (NotificationDaemonHook)target;
                 InterruptionStateMonitor watcherVar = (InterruptionStateMonitor) argument;
                // Refreshes the watcher's zen, active, breath and game mode state before the ready
                // broadcast is sent.
                watcherVar.queryZenMode();
                watcherVar.updateActiveState();
                watcherVar.updateBreathMode();
                watcherVar.updateGameMode();
                // Sends the READY broadcast addressed to one fixed package through the hook's
                // context.
                TimeWindows.send(callRouteControllerVar2.context, CardBroadcaster.forPackage("io.github.exampledev.watchlink.live.READY_V3", "com.huawei.health"));
                return;
            case 13:
                {
                    WatchLinkReceiver watchLinkReceiverVar4 = (WatchLinkReceiver)target;
                    Intent intentVar = (Intent) argument;
                    ((BatteryAlertMonitor) watchLinkReceiverVar4.target).onBatteryChanged(intentVar);
                    return;
                }
            case 12:
                ((BatteryAlertMonitor) target).onBatteryChanged((Intent) argument);
                return;
            case 11:
                {
                    DailyHealthReceiver bodyMonitorVar2 = (DailyHealthReceiver)target;
                    Boolean boolVar2 = (Boolean) argument;
                    // Publishes a status card only when the receiver is active, the value is
                    // exactly TRUE and a device status cache exists. The card is built with
                    // buildStatus(true, false).
                    if (!bodyMonitorVar2.active) {
                        return;
                    }
                    if (!Boolean.TRUE.equals(boolVar2)) {
                        return;
                    }
                    WatchStatusCache snapshotSender = bodyMonitorVar2.deviceStatus;
                    if (snapshotSender == null) {
                        return;
                    }
                    bodyMonitorVar2.publishCard(snapshotSender.buildStatus(true, false), true);
                    return;
                }
            case 10:
                {
                    DailyHealthReceiver bodyMonitorVar = (DailyHealthReceiver)target;
                    ActivityIntentKey bodyRequestVar = (ActivityIntentKey) argument;
                    // The active check sits inside the try, so failures while handling the
                    // reminder, LinkageError included, are logged under
                    // DAILY_HEALTH_CONTROL_UNAVAILABLE rather than thrown.
                    try {
                        if (!bodyMonitorVar.active) {
                            return;
                        }
                        bodyMonitorVar.handleReminder(bodyRequestVar.key, bodyRequestVar.intent);
                    } catch (RuntimeException | LinkageError ex) {
                        Logger.logError("DAILY_HEALTH_CONTROL_UNAVAILABLE", ex);
                    }
                    return;
                }
            case 9:
                Context contextVar = (Context)target;
                BroadcastReceiver listenerVar = (BroadcastReceiver) argument;
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered. Swallowing it lets repeated unregister tasks run without
                // error.
                try {
                    contextVar.unregisterReceiver(listenerVar);
                } catch (RuntimeException ignored) {
                }
                return;
            case 8:
                ActivityHost callerVar7 = (ActivityHost) target;
                PagerHolder pagerHolderVar = (PagerHolder) argument;
               // Each run creates a new back-callback observer for the pager and adds it to the
               // host's back dispatcher.
               BackCallbackObserver backEventObserver = new BackCallbackObserver(pagerHolderVar, callerVar7);
                callerVar7.backDispatcher.addObserver(backEventObserver);
                return;
            case 7:
                {
                    ClockServiceHook iterableExecutorVar = (ClockServiceHook)target;
                    DeferredActionRunnable deferredRunnable = (DeferredActionRunnable) argument;
                    // Stops once the hook is released. If the executor rejects the runnable, a new
                    // kind 7 task is posted on the main handler after 250 ms, so retries continue
                    // until the executor accepts it or the hook is released.
                    if (iterableExecutorVar.released) {
                        return;
                    }
                    try {
                        iterableExecutorVar.executor.execute(deferredRunnable);
                    } catch (RejectedExecutionException ignored) {
                        iterableExecutorVar.mainHandler.postDelayed(
                                new DispatchTask(iterableExecutorVar, deferredRunnable, (byte)7),
                                250L);
                    }
                    return;
                }
            case 6:
                     ClockHookInstaller iterableExecutorVar2 = (ClockHookInstaller)target;
                ServiceComponents taskVar = (ServiceComponents) argument;
                // Finishes the pending action for these callbacks with the result UNCERTAIN.
                iterableExecutorVar2.finish(taskVar.callbacks, "UNCERTAIN");
                return;
            case 5:
                {
                    AtomicBoolean atomBoolVar = (AtomicBoolean)target;
                    ConsumerTask supplierTaskVar = (ConsumerTask) argument;
                    // One-shot guard: only the first run with this flag supplies an all-false
                    // settings snapshot with status UNKNOWN.
                    if (!atomBoolVar.compareAndSet(false, true)) {
                        return;
                    }
                    ClockReminderState status = new ClockReminderState(false, false, false, false, "UNKNOWN");
                    supplierTaskVar.accept(status);
                    return;
                }
            case 4:
                TimerClockReceiver reminderReceiverVar = (TimerClockReceiver)target;
                 StartupHookInstaller bundleEntryVar = (StartupHookInstaller) argument;
                // Refreshes state first. With a callback registered, the state closure is posted
                // with the current wall-clock and elapsed times; otherwise the supplied installer,
                // if non-null, is released.
                reminderReceiverVar.refreshState();
                 StartupHookInstaller snapshotListener = reminderReceiverVar.callback;
                if (snapshotListener != null) {
                    HookCallReplayer stateClosure = new HookCallReplayer(reminderReceiverVar, (byte)1);
                    snapshotListener.callCache.post(
                            stateClosure, System.currentTimeMillis(), SystemClock.elapsedRealtime());
                } else if (bundleEntryVar != null) {
                    bundleEntryVar.release();
                }
                return;
            case 3:
                {
                    TimerClockReceiver reminderReceiverVar3 = (TimerClockReceiver)target;
                    WeakCallbackRef calendarEntryVar = (WeakCallbackRef) argument;
                    // Compares by reference, so the daily reminder ends only if the reminder this
                    // task was made for is still the latest one; a stale task leaves a newer
                    // reminder running.
                    if (reminderReceiverVar3.lastReminder != calendarEntryVar) {
                        return;
                    }
                    reminderReceiverVar3.endDailyReminder();
                    return;
                }
            case 2:
                {
                    AtomicBoolean feedStatusExecutorVar = (AtomicBoolean)target;
                    ConsumerTask snapshotConsumerVar = (ConsumerTask) argument;
                    // One-shot guard like case 5, delivering an all-false SyncStatus with status
                    // UNKNOWN.
                    boolean firstCallback = feedStatusExecutorVar.compareAndSet(false, true);
                    if (!firstCallback) {
                        return;
                    }
                    SyncStatus snapshot = new SyncStatus(false, false, false, false, "UNKNOWN");
                    snapshotConsumerVar.accept(snapshot);
                    return;
                }
            case 1:
                {
                    DailyReminderReceiver calendarReceiverVar = (DailyReminderReceiver)target;
                    WorkoutSyncHelper selectionValue = (WorkoutSyncHelper) argument;
                    SyncSession session = (SyncSession) calendarReceiverVar.activeSession;
                    // Ends the calendar session only if one is active and its source is this same
                    // helper instance, compared by reference.
                    if (session == null || session.source != selectionValue) {
                        return;
                    }
                    calendarReceiverVar.endCalendarSession(session, true);
                    return;
                }
            case 0:
                 ContentCaptureBridge feedStatusTaskVar = (ContentCaptureBridge) target;
                  LongSparseArray deviceIdVar = (LongSparseArray) argument;
                // Applies the translations in the sparse array to the capture bridge.
                TranslationHelper.applyTranslation(feedStatusTaskVar, deviceIdVar);
                return;
            default:
                // Any unlisted kind is a one-shot action: across all tasks sharing the flag, the
                // DispatchTask2 runs at most once.
                AtomicBoolean flagVar = (AtomicBoolean)target;
                DispatchTask2 actionVar = (DispatchTask2) argument;
                boolean first = flagVar.compareAndSet(false, true);
                if (!first) {
                    return;
                }
                actionVar.run();
                return;
        }
    }
}
