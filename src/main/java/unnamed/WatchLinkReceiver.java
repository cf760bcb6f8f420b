/*
 * Routes broadcasts for nineteen roles through one BroadcastReceiver; the type byte picks the role
 * and target is cast to the owner object that role needs. Most branches first check the owner's
 * open or started flag, the action, and often the sender uid and package from getSentFromUid and
 * getSentFromPackage, and return silently on any mismatch. Real work is passed to the owner's
 * executor, scheduler or handler as a small runnable tagged with a byte. Branches that call
 * goAsync finish the PendingResult themselves only when execution is rejected; otherwise it
 * travels with the runnable. Type 1 and the default branch instead report an ordered broadcast's
 * result code to a waiting future or callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Process;
import android.os.SystemClock;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class WatchLinkReceiver extends BroadcastReceiver implements DeferredActionHost {
    /**
     * Owner object; its runtime class must match the cast in the branch chosen by type, or
     * onReceive throws ClassCastException.
     */
    public final Object target;
    /**
     * Values 0 to 18 each have their own branch in onReceive; any other value falls to the default
     * result-code branch.
     */
    public final byte type;

    public WatchLinkReceiver(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The work a branch hands to DeferredActionRunnable: 11 answers OPPO Health's DEVICE_V1 with
     * the watch card (type 4), 14 answers WATCH_ID_V1 with the watch identity (type 10), 16 hands
     * a daemon broadcast to the WeChat proxy (type 12).
     */
    @Override
    public void runDeferred(byte kind, Object second, Object third) {
        switch (kind) {
            case 11:
                WatchDeviceResolver.replyDevice((MyDevicesPanelController) this.target, (IBinder) second, (String) third);
                return;
            case 14:
                ((WatchDeviceResolver) this.target).replyWatchId((String) second, (IBinder) third);
                return;
            case 16:
                ((WechatNotificationProxy) this.target).onDaemonBroadcast((Intent) second, (PendingResult) third);
                return;
            default:
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Read only by type 1 and the default branch, where it turns false when the result code
        // differs from the expected value.
        boolean accepted = true;
        switch (this.type) {
            case 0: {
                // Type 0 accepts only broadcasts from this process's own uid and from the target
                // context's own package, so target must be a Context for this type.
                if (this.getSentFromUid() != Process.myUid()) return;
                if (!((Context)this.target).getPackageName().equals(this.getSentFromPackage())) return;
                // A reload request stops here: it runs the optional static callback and skips
                // range parsing, even if a ranges list is also attached.
                if (intent.getBooleanExtra("reload", false)) {
                    SyncGateRunnable callback = CloudPolicyChannel.callback;
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                try {
                    ArrayList entries = new ArrayList<>();
                    ArrayList serialized = intent.getStringArrayListExtra("ranges");
                    // A missing list or more than 2048 entries is dropped without setting a result
                    // code, unlike a malformed entry, which reaches the catch below.
                    if (serialized == null || serialized.size() > 2048) return;
                    Iterator iterator = serialized.iterator();
                    while (iterator.hasNext()) {
                        String part = (String)iterator.next();
                        // The -1 limit keeps trailing empty fields, so a line ending in a tab
                        // still has its empty last field counted toward six or seven.
                        String[] fields = part.split("\\t", -1);
                        if (fields.length != 6 && fields.length != 7) {
                            throw new IllegalArgumentException();
                        }
                        // Field 0 is Base64 text decoded as UTF-8, fields 2 and 3 parse as long, 4
                        // and 5 as int, and a missing seventh field becomes an empty string. Any
                        // decode or parse failure aborts the whole batch, because entries are
                        // merged only after every line has parsed.
                        entries.add(new ExclusionRow(new String(Base64.decode(fields[0], 0), StandardCharsets.UTF_8), fields[1], Long.parseLong(fields[2]), Long.parseLong(fields[3]), Integer.parseInt(fields[4]), Integer.parseInt(fields[5]), fields.length == 7 ? fields[6] : ""));
                    }
                    List lock = SyncQueryBuilder.syncTables;
                    // Under the class lock the current records are copied, the new entries
                    // appended, and the list is replaced by the result of mergeRecords rather than
                    // changed in place.
                    synchronized (SyncQueryBuilder.class) {
                        ArrayList current = new ArrayList<>(SyncQueryBuilder.entries);
                        current.addAll(entries);
                        SyncQueryBuilder.entries = SyncQueryBuilder.normalize(current);
                    }
                    return;
                } catch (Exception e) {
                    // Reports the failure as result code -1 to the sender; the shared records are
                    // untouched because no merge happened.
                    this.setResultCode(-1);
                    return;
                }
            }
            case 1: {
                CompletableFuture future = (CompletableFuture)this.target;
                // Type 1 completes the future with true only when the ordered broadcast ended with
                // result code 0; for example a final code of 1 gives false.
                if (this.getResultCode() != 0) {
                    accepted = false;
                }
                future.complete(accepted);
                return;
            }
            case 2: {
                DailyHealthReceiver receiver = (DailyHealthReceiver)this.target;
                // Type 2 accepts only the pull action from one fixed sender package, and only when
                // the intent names no component but targets the expected receiving package.
                if (!receiver.active) return;
                if (intent == null) return;
                if (!"io.github.exampledev.watchlink.mydevices.PULL_V1".equals(intent.getAction())) return;
                int uid = this.getSentFromUid();
                String source = this.getSentFromPackage();
                // getSentFromUid gives a negative value when the sender is unknown, so such a
                // broadcast is dropped.
                if (uid < 0) return;
                if (!"com.heytap.mydevices".equals(source)) return;
                if (intent.getComponent() != null) return;
                if (!"com.huawei.health".equals(intent.getPackage())) return;
                // 0x40000000: delivered to registered receivers only
                if ((intent.getFlags() & 1073741824) != 0) {
                    // goAsync keeps the broadcast open after onReceive returns; if execute throws,
                    // finish is called here at once so the broadcast is not left pending.
                    PendingResult pending = this.goAsync();
                    try {
                        receiver.scheduler.execute(new BroadcastTaskRunnable(this, uid, source, intent, pending, (byte)1));
                        return;
                    } catch (RuntimeException ignored) {
                        pending.finish();
                        return;
                    }
                }
                // Without the registered-only flag the broadcast is ignored even though every
                // other check passed.
                return;
            }
            case 3: {
                BatteryAlertMonitor monitor = (BatteryAlertMonitor)this.target;
                if (!monitor.monitoring) return;
                if (intent == null) return;
                if (!"android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) return;
                // The latest battery intent is stored before the task is queued, so it is recorded
                // even when the executor rejects the task.
                monitor.lastIntent = intent;
                try {
                    monitor.scheduler.execute(new DispatchTask(this, intent, (byte)13));
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            }
            case 4: {
                MyDevicesPanelController panelController = (MyDevicesPanelController)this.target;
                if (panelController.closed) return;
                // Type 4 also requires health sync to be enabled on the panel controller, not only
                // that the controller is open.
                if (!panelController.isHealthSyncEnabled()) return;
                if (!"io.github.exampledev.watchlink.healthsync.DEVICE_V1".equals(intent.getAction())) return;
                if (!"com.heytap.health".equals(this.getSentFromPackage())) return;
                int uid;
                int expectedUid;
                try {
                    uid = this.getSentFromUid();
                    // The sender's uid must equal the installed uid of the same package that
                    // getSentFromPackage reported; a failed lookup, such as the package not being
                    // installed, drops the broadcast.
                    expectedUid = panelController.context.getPackageManager().getApplicationInfo("com.heytap.health", 0).uid;
                } catch (Exception e) {
                    return;
                }
                if (uid != expectedUid) return;
                Bundle intentExtras = intent.getExtras();
                if (intentExtras == null) return;
                IBinder binder = intentExtras.getBinder("reply");
                String nonce = intentExtras.getString("nonce");
                // Both the reply binder and a nonce of exactly 36 characters must be present; both
                // are passed to the deferred task.
                if (binder == null) return;
                if (nonce == null) return;
                if (nonce.length() != 36) return;
                try {
                    ((ScheduledThreadPoolExecutor)panelController.scheduler).execute(new DeferredActionRunnable(this, binder, nonce, (byte)11));
                } catch (RejectedExecutionException ignored) {
                    return;
                }
                return;
            }
            case 5: {
                HealthDisconnectNotifier notifier = (HealthDisconnectNotifier)this.target;
                if (!notifier.started) return;
                if (intent == null) return;
                String disconnectAction = intent.getAction();
                if ("com.huawei.bone.action.CONNECTION_STATE_CHANGED".equals(disconnectAction)) {
                    int connectionState;
                    // The connection state is read reflectively through the notifier's cached
                    // method on the deviceinfo parcelable; a missing method, a missing extra, a
                    // non-Integer result or any thrown error all collapse to -1.
                    Method connectStateMethod = notifier.connectStateMethod;
                    if (connectStateMethod != null) {
                        try {
                            Parcelable info = intent.getParcelableExtra("deviceinfo");
                            if (info != null) {
                                Object value = connectStateMethod.invoke(info, (Object[]) null);
                                connectionState = value instanceof Integer ? (Integer)value : -1;
                            } else {
                                connectionState = -1;
                            }
                        } catch (Throwable ignored) {
                            connectionState = -1;
                        }
                    } else {
                        connectionState = -1;
                    }
                    // State 2 marks the notifier connected and queues one task; states 3 and 4
                    // mark it disconnected; any other value, including the -1 fallback, queues
                    // notifier task 1 without touching the connected flag.
                    if (connectionState == 2) {
                        notifier.setConnected(true);
                        try {
                            notifier.executor.execute(new DispatchTask2(this, (byte)15));
                            return;
                        } catch (RuntimeException ignored) {
                            return;
                        }
                    }
                    if (connectionState == 3 || connectionState == 4) {
                        notifier.setConnected(false);
                        try {
                            notifier.executor.execute(new ConnectionNotifier(notifier, (byte)3));
                            return;
                        } catch (RuntimeException ignored) {
                            return;
                        }
                    }
                    try {
                        notifier.executor.execute(new ConnectionNotifier(notifier, (byte)1));
                    } catch (RuntimeException ignored) {
                        return;
                    }
                    return;
                }
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(disconnectAction)) {
                    // A missing state extra reads as Integer.MIN_VALUE and matches no branch, so
                    // nothing happens.
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    // 10 = off, 13 = turning off, 12 = on
                    if (state == 10 || state == 13) {
                        // Both off states clear the enabled flag and the connected state, then
                        // queue the same notifier task used for connection states 3 and 4.
                        notifier.bluetoothEnabled = false;
                        notifier.setConnected(false);
                        try {
                            notifier.executor.execute(new ConnectionNotifier(notifier, (byte)3));
                            return;
                        } catch (RuntimeException ignored) {
                            return;
                        }
                    }
                    if (state == 12) {
                        // Turning on only records the flag; no task is queued here.
                        notifier.bluetoothEnabled = true;
                        return;
                    }
                }
                return;
            }
            case 6: {
                SystemAppPackage clockExpected = SystemAppPackage.CLOCK;
                LiveWindowController liveWindowController = (LiveWindowController)this.target;
                if (!liveWindowController.active) return;
                if (intent == null) return;
                // Type 6 accepts three actions; isEventAction is kept and passed on so the task
                // can tell the event action from the snapshot and ready actions.
                boolean isEventAction = "io.github.exampledev.watchlink.live.EVENT_V2".equals(intent.getAction());
                boolean matched = isEventAction || "io.github.exampledev.watchlink.live.SNAPSHOT_V3".equals(intent.getAction()) || "io.github.exampledev.watchlink.live.READY_V3".equals(intent.getAction());
                if (!matched) return;
                int uid = this.getSentFromUid();
                String source = this.getSentFromPackage();
                SystemAppPackage matchedPackage = SystemAppPackage.fromPackageName(source);
                if (uid < 0) return;
                // Only senders mapping to one of these three package values pass; any other mapped
                // value returns.
                if (matchedPackage != SystemAppPackage.UMS) {
                    if (matchedPackage != SystemAppPackage.HEALTH) {
                        if (matchedPackage != clockExpected) return;
                    }
                }
                // the clock app may only send events
                if (!isEventAction && matchedPackage == clockExpected) return;
                if (intent.getComponent() != null) return;
                if (!"com.huawei.health".equals(intent.getPackage())) return;
                if ((intent.getFlags() & 1073741824) != 0) {
                    PendingResult pending = this.goAsync();
                    try {
                        // The task receives the matched package value, uid, source, event flag,
                        // the intent itself and the pending result from goAsync.
                        liveWindowController.executor.execute(new LiveDispatchRunnable(this, matchedPackage, uid, source, isEventAction, intent, pending));
                        return;
                    } catch (RuntimeException ignored) {
                        pending.finish();
                        return;
                    }
                }
                return;
            }
            case 7:
                // Type 7 has no sender check and reads the action straight away, so intent must be
                // non-null; a closed watchdog ignores the request.
                if ("com.huawei.health.watchlink.CHECK_NOTIFICATION_LISTENER".equals(intent.getAction())) {
                    NotificationListenerWatchdog watchdog = (NotificationListenerWatchdog)this.target;
                    if (!watchdog.closed) {
                        watchdog.host.post(new DispatchTask2(watchdog, (byte)17));
                    }
                }
                return;
            case 8: {
                NotifyRemovalMonitor removalMonitor = (NotifyRemovalMonitor)this.target;
                if (intent == null) return;
                if (!"io.github.exampledev.watchlink.NOTIFICATION_REMOVAL_EVENT".equals(intent.getAction())) return;
                if (this.getSentFromUid() != Process.myUid()) return;
                if (!"com.huawei.health".equals(this.getSentFromPackage())) return;
                // shouldMonitorDisconnect receives the removed flag, false when absent, and can
                // reject the event before any time check.
                if (!removalMonitor.shouldMonitorDisconnect(intent.getBooleanExtra("removed", false))) return;
                long elapsed = intent.getLongExtra("elapsed", -1L);
                if (elapsed < 0L) return;
                // The elapsed extra is compared with elapsedRealtime: it must not lie in the
                // future and must be under 15000 ms old. With the clock at 100000, a stamp of
                // 90000 passes, 85000 is dropped because it is exactly 15000 old, and 101000 is
                // dropped as a future stamp.
                if (SystemClock.elapsedRealtime() < elapsed) return;
                if (SystemClock.elapsedRealtime() - elapsed >= 15000L) return;
                // A copy of the intent is posted, so the task holds its own Intent object rather
                // than the one passed to onReceive.
                Intent clone = new Intent(intent);
                removalMonitor.postSafely(new DispatchTask(this, clone, (byte)21));
                return;
            }
            case 9: {
                SleepDndController sleepDndController = (SleepDndController)this.target;
                String screenAction = intent.getAction();
                // Type 9 reacts only to screen-off; if the scheduler rejects the stop task,
                // rescheduleRestore runs on this thread instead.
                if ("android.intent.action.SCREEN_OFF".equals(screenAction)) {
                    try {
                        sleepDndController.scheduler.execute(new SleepStopVideoTask(sleepDndController, (byte)1));
                        return;
                    } catch (RuntimeException e) {
                        sleepDndController.rescheduleRestore();
                        return;
                    }
                }
                return;
            }
            case 10: {
                WatchDeviceResolver watchDeviceResolver = (WatchDeviceResolver)this.target;
                if (watchDeviceResolver.closed) return;
                // Type 10 requires this process's uid and the expected package before looking for
                // a reply binder and a 36-character nonce.
                if (this.getSentFromUid() != Process.myUid()) return;
                if (!"com.huawei.health".equals(this.getSentFromPackage())) return;
                IBinder binder = intent.getExtras() != null ? intent.getExtras().getBinder("reply") : null;
                String nonce = intent.getStringExtra("nonce");
                if (binder == null) return;
                if (nonce != null && nonce.length() == 36) {
                    // execute is not wrapped in a try here, so a RejectedExecutionException leaves
                    // onReceive.
                    watchDeviceResolver.executor.execute(new DeferredActionRunnable(this, nonce, binder, (byte)14));
                }
                return;
            }
            case 11: {
                WatchStatusCache statusCache = (WatchStatusCache)this.target;
                if (!statusCache.started) return;
                if (intent == null) return;
                String statusAction = intent.getAction();
                if ("com.huawei.bone.action.BATTERY_LEVEL".equals(statusAction)) {
                    int battery = intent.getIntExtra("BATTERY_LEVEL", -1);
                    String deviceMac = intent.getStringExtra("DEVICE_MAC");
                    // A level from 0 to 100 is stored directly on this thread with the device MAC
                    // extra, which may be null; a missing or out-of-range level, such as -1 or
                    // 101, queues toggle task 0 instead.
                    if (battery >= 0 && battery <= 100) {
                        statusCache.onBatteryUpdate(deviceMac, battery);
                        return;
                    }
                    try {
                        statusCache.executor.execute(new ToggleRunnable(this, (byte)0));
                        return;
                    } catch (RuntimeException ignored) {
                        return;
                    }
                }
                if ("com.huawei.bone.action.CONNECTION_STATE_CHANGED".equals(statusAction)) {
                    try {
                        // Any connection state change queues toggle task 1; the extras are not
                        // read here.
                        statusCache.executor.execute(new ToggleRunnable(this, (byte)1));
                        return;
                    } catch (RuntimeException ignored) {
                        return;
                    }
                }
                return;
            }
            case 12: {
                WechatNotificationProxy proxy = (WechatNotificationProxy)this.target;
                // Type 12 does not check the action: any broadcast from this uid and the expected
                // package is copied and handed off with its pending result while takeover is
                // active.
                if (!proxy.takeoverActive) return;
                if (intent == null) return;
                if (this.getSentFromUid() != Process.myUid()) return;
                if (!"com.huawei.health".equals(this.getSentFromPackage())) return;
                Intent clone = new Intent(intent);
                PendingResult pending = this.goAsync();
                try {
                    proxy.scheduler.execute(new DeferredActionRunnable(this, clone, pending, (byte)16));
                    return;
                } catch (RuntimeException ignored) {
                    pending.finish();
                    return;
                }
            }
            case 13: {
                WatchLinkNotifier notifier = (WatchLinkNotifier)this.target;
                if (notifier.stopped) return;
                if (intent == null) return;
                if (this.getSentFromUid() != Process.myUid()) return;
                if (!"com.huawei.health".equals(this.getSentFromPackage())) return;
                // The at and elapsed extras default to 0 and -1 when missing and must lie within
                // the 10000 ms window that TimeWindows.isWithin checks.
                if (!TimeWindows.isWithin(intent.getLongExtra("at", 0L), intent.getLongExtra("elapsed", -1L), 10000L)) return;
                KeyedCacheBuffer buffer = notifier.pendingTasks;
                String sessionId = intent.getStringExtra("session");
                boolean ready = intent.getBooleanExtra("ready", false);
                // drainExcept receives the current elapsed time, the session id, which may be
                // null, and the ready flag, and returns the runnables to run; each is posted to
                // the main handler in list order.
                List tasks = (List)buffer.drainExcept(SystemClock.elapsedRealtime(), sessionId, ready);
                Iterator tasksIterator = tasks.iterator();
                while (tasksIterator.hasNext()) {
                    Runnable runnable = (Runnable)tasksIterator.next();
                    notifier.mainHandler.post(runnable);
                }
                // The throttled hello is sent only after the drained tasks have been posted.
                if (intent.getBooleanExtra("request", false)) {
                    notifier.sendHelloThrottled();
                }
                return;
            }
            case 14: {
                String workAction = intent.getAction();
                if ("com.huawei.health.watchlink.WORK_PAUSE_CHANGED".equals(workAction)) {
                    // Type 14 has no sender check; boot and event default to -1, the owner fields
                    // to 0, and paused to false.
                    int bootCount = intent.getIntExtra("boot", -1);
                    long eventCount = intent.getLongExtra("event", -1L);
                    boolean paused = intent.getBooleanExtra("paused", false);
                    int ownerHashCode = intent.getIntExtra("owner", 0);
                    long ownerToken = intent.getLongExtra("ownerStart", 0L);
                    WorkPauseManager manager = (WorkPauseManager)this.target;
                    synchronized (manager.stateLock) {
                        // The journal is updated under stateLock. When update returns the same
                        // instance, paused and loaded keep their values; only a new state replaces
                        // the journal, sets paused from its charging field and sets loaded to
                        // true.
                        BatterySample nextState = manager.journalState.update(bootCount, eventCount, paused, ownerHashCode, ownerToken);
                        if (nextState != manager.journalState) {
                            manager.journalState = nextState;
                            manager.paused = nextState.charging;
                            manager.loaded = true;
                        }
                    }
                    HealthPurifier host = manager.host;
                    // Outside the lock, and only in the daemon process when canRun allows: an open
                    // watchdog gets the listener check, no watchdog leads to a recovery runnable
                    // on the host, and a closed watchdog gets neither.
                    if (host.isDaemonProcess && host.canRun(new StateFlagSupplier(host, (byte)14))) {
                        NotificationListenerWatchdog notificationRecovery = host.notificationRecovery;
                        if (notificationRecovery != null) {
                            if (!notificationRecovery.closed) {
                                notificationRecovery.host.post(new DispatchTask2(notificationRecovery, (byte)17));
                            }
                        } else {
                            host.post(new RecoveryRunnable(host, (byte)1));
                        }
                    }
                    // The plan-send stop check and the mode runnable run on every work-pause
                    // broadcast, whether or not the journal state changed.
                    PlanSendServiceStopper planHooks = manager.host.planHooks;
                    if (planHooks != null) {
                        planHooks.scheduleStopCheck();
                    }
                    manager.host.post(new ModeRunnable(manager, (byte)0));
                }
                return;
            }
            case 15: {
                // Type 15 repeats the type 2 checks with the sender and receiving packages
                // swapped; the panel's settings object is used as the executor and must be an
                // ExecutorService.
                MyDevicesPanelController myDevicesPanelController = (MyDevicesPanelController)this.target;
                if (myDevicesPanelController.closed) return;
                if (intent == null) return;
                if (!"io.github.exampledev.watchlink.mydevices.SYNC_V1".equals(intent.getAction())) return;
                int uid = this.getSentFromUid();
                String source = this.getSentFromPackage();
                if (uid < 0) return;
                if (!"com.huawei.health".equals(source)) return;
                if (intent.getComponent() != null) return;
                if (!"com.heytap.mydevices".equals(intent.getPackage())) return;
                if ((intent.getFlags() & 1073741824) != 0) {
                    PendingResult pending = this.goAsync();
                    try {
                        ((ExecutorService)myDevicesPanelController.settings).execute(new BroadcastTaskRunnable(this, uid, source, intent, pending, (byte)3));
                        return;
                    } catch (RuntimeException ignored) {
                        pending.finish();
                        return;
                    }
                }
                return;
            }
            case 16: {
                NativePanelHook panelHook = (NativePanelHook)this.target;
                if (panelHook.closed) return;
                if (intent == null) return;
                if (!"io.github.exampledev.watchlink.mydevices.SYNC_V1".equals(intent.getAction())) return;
                int uid = this.getSentFromUid();
                String source = this.getSentFromPackage();
                if (uid < 0) return;
                if (!"com.huawei.health".equals(source)) return;
                if (intent.getComponent() != null) return;
                if (!"com.heytap.mydevices".equals(intent.getPackage())) return;
                if ((intent.getFlags() & 1073741824) != 0) {
                    // Type 16 applies the same checks as type 15 but hands a copy of the intent,
                    // not the original, to the hook's executor.
                    Intent clone = new Intent(intent);
                    PendingResult pending = this.goAsync();
                    try {
                        panelHook.executor.execute(new BroadcastTaskRunnable(this, uid, source, clone, pending, (byte)4));
                        return;
                    } catch (RuntimeException ignored) {
                        pending.finish();
                        return;
                    }
                }
                return;
            }
            case 17: {
                HomeRefreshHook refreshHook = (HomeRefreshHook)this.target;
                if (refreshHook.closed) return;
                // Type 17 requires this process's uid but does not check the package; a
                // changedMask of zero or a missing one is ignored.
                if (!"io.github.evbelio.healthsync.ACTION_SYNC_COMPLETED".equals(intent.getAction())) return;
                if (this.getSentFromUid() != Process.myUid()) return;
                if (intent.getIntExtra("changedMask", 0) == 0) return;
                refreshHook.syncCallback.run();
                // The sync callback runs at once; any queued refresh is then removed and a new one
                // posted 300 ms later, so several completions in quick succession give one refresh
                // 300 ms after the last.
                refreshHook.handler.removeCallbacks(refreshHook.refreshTask);
                refreshHook.handler.postDelayed(refreshHook.refreshTask, 300L);
                return;
            }
            case 18: {
                InterruptionStateMonitor interruptionStateMonitor = (InterruptionStateMonitor)this.target;
                if (!interruptionStateMonitor.started) return;
                if (intent == null) return;
                String mediaAction = intent.getAction();
                try {
                    if ("android.app.action.INTERRUPTION_FILTER_CHANGED".equals(mediaAction)) {
                        // Filter changes queue task 0, the two screen actions and user-present
                        // share task 3, and a task the executor rejects is dropped.
                        interruptionStateMonitor.executor.execute(new ModeChangeListener(interruptionStateMonitor, (byte) 0));
                        return;
                    }
                    if (!"android.intent.action.SCREEN_ON".equals(mediaAction) && !"android.intent.action.SCREEN_OFF".equals(mediaAction) && !"android.intent.action.USER_PRESENT".equals(mediaAction)) {
                        return;
                    }
                    interruptionStateMonitor.executor.execute(new ModeChangeListener(interruptionStateMonitor, (byte) 3));
                    return;
                } catch (RuntimeException ignored) {
                    return;
                }
            }
            default: {
                AppExecutor executor = (AppExecutor)this.target;
                // Any other type treats target as an AppExecutor and passes true only for result
                // code 201; a code of 200, for example, gives false.
                if (this.getResultCode() != 201) {
                    accepted = false;
                }
                executor.accept(accepted);
                return;
            }
        }
    }
}
