/*
 * Decides which background workers, alarms and step-sensor paths of the hooked app may run, based
 * on the host's HealthConfig. registerWorkers installs hooks once and records which ones took
 * (workerSymbols, cloudReady, tokenReady). applyPeriodicPolicy then compares the previous and next
 * config, persists ownership flags in host.sharedPrefs and queues labelled operations through
 * enqueueWork or cancelWork. Each queued label stays in ackStore until handleWorkAck sees a
 * matching confirmation and persists it under work_ack_v2_<label>; the next pass is then scheduled
 * through scheduleRetry with backoff. All delayed work runs on host.executor, and close stops it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 后台 Worker/闹钟调度、工作 ACK 确认与周期策略。
 */
public final class BackgroundWorkScheduler implements AutoCloseable {

    public final HealthPurifier host;
    public final ThreadLocal reentrancyGuard = new ThreadLocal<>();
    /**
     * Handlers whose messages were posted with this object as token; close removes exactly those
     * messages and then forgets the handlers.
     */
    public final ConcurrentHashMap.KeySetView<Handler, Boolean> handlers = ConcurrentHashMap.newKeySet();
    /**
     * Holds the expected, pending and in-flight acknowledgement maps keyed by operation label;
     * enqueueWork writes to it through record, and handleWorkAck reads and updates it.
     */
    public final WorkAckStore ackStore = new WorkAckStore((byte) 1);
    /**
     * Callback to run for each queued label; a later enqueueWork for the same label replaces the
     * earlier callback, and clearWorkAck drops it.
     */
    public final HashMap<String, ReflectiveAction> pendingCallbacks = new HashMap<>();
    public final ThreadLocal threadLocalState = new ThreadLocal<>();
    public volatile Object lifecycleToken;
    /**
     * The single outstanding retry pass; scheduleRetry creates a new one only when this is null or
     * finished.
     */
    public ScheduledFuture scheduledTask;
    /**
     * Fixed-delay task that exists only while throttlePeriodic is on; applyPeriodicPolicy cancels
     * and replaces it on every call that gets that far.
     */
    public ScheduledFuture periodicFuture;
    /**
     * Prefix of every persisted ack value, built lazily from the apk's sourceDir, so a value
     * written under a different sourceDir no longer matches and the operation is redone.
     */
    public String appSignature;
    /**
     * Resolved method names for the worker hooks; stays null when symbol lookup fails, which
     * limits registerWorkers to the LogUploadWorker hook and makes applyPeriodicPolicy stop after
     * the telemetry step.
     */
    public SixPartRecord workerSymbols;
    public FiveStringKey stepSymbols;
    /**
     * Set only after the matching interval hook is installed; applyPeriodicPolicy queues the cloud
     * and token reschedules only when these are true.
     */
    public boolean cloudReady;
    public boolean tokenReady;
    public volatile long lastRunMillis;
    /**
     * Backoff for unconfirmed acks in seconds: starts at 30, doubles after each pending result up
     * to 300, and is reset to 30 by an interceptor confirmation.
     */
    public long retryDelaySeconds = 30L;
    /**
     * Provider class names that currently have no placed widget; replaced as a whole unmodifiable
     * set, so readers on other threads never see a half-built set.
     */
    public volatile Set disabledWidgets = Collections.EMPTY_SET;

    public BackgroundWorkScheduler(HealthPurifier host) {
        this.host = host;
    }

    /** 应用周期策略。 */
    public final void applyPeriodicPolicy(HealthConfig prev, HealthConfig next) {
        // Nothing is done after close or on an unsupported host; the widget refresh runs in every
        // process, but the rest runs only in the daemon process.
        if (host.closed || !host.hostSupported) return;
        refreshDisabledWidgets();
        if (!host.isDaemonProcess) return;
        if (appSignature == null) {
            appSignature = ClassMapStore.fingerprintOf("work", new String[]{host.context.getApplicationInfo().sourceDir});
        }
        // The telemetry step runs on every call, before the unchanged-config check: disabling
        // queues a cancel of LogUploadWorker, and enabling drops any stored cancel record so it is
        // not replayed.
        if (next.disableTelemetry) {
            cancelWork("com.huawei.hwdevice.phoneprocess.util.LogUploadWorker");
        } else {
            clearWorkAck("cancel:com.huawei.hwdevice.phoneprocess.util.LogUploadWorker");
        }
        // Without resolved worker symbols none of the periodic hooks exist, so the rest of the
        // policy would have nothing to act on.
        if (workerSymbols == null) return;
        // Leaving throttling forgets every cancel record for the charge worker and the widget
        // workers, so retries stop re-cancelling them.
        if (!next.throttlePeriodic) {
            clearWorkAck("cancel:com.huawei.health.manager.backwork.StepInitWorkManager$StepInitChargeWorker");
            for (Object name : ActionMap.workerWidgets.keySet()) {
                clearWorkAck("cancel:" + (String) name);
            }
        }
        // Read before this call can change the flag, so it tells whether an earlier throttled
        // policy took ownership that now has to be handed back.
        boolean owned = host.sharedPrefs.getBoolean("periodic_owned", false);
        // Only these three fields decide whether anything below runs; for example, a change in
        // disableTelemetry alone ends here after the telemetry step.
        if (prev != null && prev.throttlePeriodic == next.throttlePeriodic
                && prev.cloudIntervalHours == next.cloudIntervalHours
                && prev.tokenIntervalHours == next.tokenIntervalHours) {
            return;
        }
        if (next.throttlePeriodic) {
            // Ownership is committed synchronously before anything is cancelled, so a later
            // unthrottled policy always knows it must restore; if the write fails, nothing is
            // cancelled.
            if (!host.sharedPrefs.edit().putBoolean("periodic_owned", true).commit()) {
                host.logEvent("FAILED operation=PERIODIC_BACKUP");
                return;
            }
            cancelWork("com.huawei.health.manager.backwork.StepInitWorkManager$StepInitChargeWorker");
            // Widget workers are cancelled only for providers with no placed widget, using the set
            // just refreshed.
            for (Object entry : ActionMap.workerWidgets.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                if (disabledWidgets.contains(e.getValue())) {
                    cancelWork((String) e.getKey());
                }
            }
            try {
                AlarmManager am = host.context.getSystemService(AlarmManager.class);
                if (am != null) {
                    Intent intent = new Intent("com.huawei.health.action.UPLOAD_STATICS").setPackage("com.huawei.health");
                    int[] codes = {2017, 2018};
                    for (int i = 0; i < 2; i++) {
                        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so
                        // only alarms already registered with the same action, package and request
                        // code are cancelled, and no new intent is created.
                        PendingIntent p = PendingIntent.getBroadcast(
                                host.context, codes[i], intent,
                                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                        if (p != null) am.cancel(p);
                    }
                }
            } catch (RuntimeException e) {
                host.logFailure("STEP_ALARM_CANCEL", e);
            }
            if (stepSymbols != null) {
                host.runGuarded("STEP_SENSOR_CHANGE", new StepCounterHook(this, true));
            }
            // A fresh throttle invalidates any earlier restore readiness, so handleWorkAck cannot
            // clear ownership on account of a stale restore.
            host.sharedPrefs.edit().remove("periodic_restore_ready").apply();
        }
        // When leaving throttling, the sensor is switched back on if this scheduler owned the
        // periodic state or sensor_paused is set.
        if (!next.throttlePeriodic && (owned || host.sharedPrefs.getBoolean("sensor_paused", false))) {
            if (stepSymbols != null) {
                host.runGuarded("STEP_SENSOR_CHANGE", new StepCounterHook(this, false));
            }
        }
        // Reschedules go out both when throttling and when handing ownership back; the cloud owner
        // string records which, for example "limited:6" for a six-hour throttled interval or
        // "native" for the restore.
        if (next.throttlePeriodic || owned) {
            // cloudOk reflects only that the cloud hook is installed; the actual completion is
            // confirmed later through handleWorkAck.
            boolean cloudOk = cloudReady;
            if (cloudReady) {
                enqueueWork("cloud", next.throttlePeriodic
                        ? "limited:" + next.cloudIntervalHours : "native", new TokenRefreshTask(this, next, (byte) 1));
            }
            boolean tokenOk = tokenReady && host.runGuarded("TOKEN_RESCHEDULE", new TokenRefreshTask(this, next, (byte) 0));
            boolean ok = cloudOk & tokenOk;
            // Restore readiness is set only when both paths are available; handleWorkAck clears
            // periodic_owned once the "native" cloud operation is then confirmed.
            if (!next.throttlePeriodic && ok) {
                host.sharedPrefs.edit().putBoolean("periodic_restore_ready", true).apply();
            }
            if (!next.throttlePeriodic && !ok) {
                host.logEvent("RESTORE_PENDING retry=next_start");
            }
        }
        // Any earlier periodic task is stopped without interrupting it and is recreated only for
        // throttling, with its first run 60 seconds from now.
        if (periodicFuture != null) periodicFuture.cancel(false);
        periodicFuture = null;
        if (next.throttlePeriodic) {
            periodicFuture = host.executor.scheduleWithFixedDelay(new WorkRunnable(this, (byte) 7), 60L, 60L, TimeUnit.SECONDS);
        }
    }

    /** 调度延迟重试。 */
    public final void scheduleRetry(long delay, TimeUnit unit) {
        // No pass is scheduled after close, while host.isWorkActive() reports true, or when no
        // acknowledgement is pending.
        if (host.closed) return;
        if (host.isWorkActive()) return;
        if (((LinkedHashMap) ackStore.pendingAcks).isEmpty()) return;
        // At most one retry is outstanding, and a request made while one waits is ignored; for
        // example, a 500 ms request during a 300 s wait still runs only after the 300 s.
        if (scheduledTask == null || scheduledTask.isDone()) {
            scheduledTask = host.executor.schedule(new WorkRunnable(this, (byte) 0), delay, unit);
        }
    }

    @Override public final void close() {
        // Both futures are cancelled with false, so a pass already running finishes; only messages
        // posted with this object as token are removed from each handler.
        if (periodicFuture != null) periodicFuture.cancel(false);
        if (scheduledTask != null) scheduledTask.cancel(false);
        for (Handler h : handlers) h.removeCallbacksAndMessages(this);
        handlers.clear();
        lifecycleToken = null;
    }

    public final void cancelWork(String name) {
        // Cancels are queued like any other operation, with owner "cancelled", and are retried
        // until acknowledged.
        enqueueWork(GeneralUtils.concatTwo("cancel:", name), "cancelled", new WorkTask(this, name, (byte) 0));
    }

    /** 清除某项工作的预期/待确认记录与已持久化的 ACK。 */
    public final void clearWorkAck(String label) {
        ((LinkedHashMap) ackStore.expectedAcks).remove(label);
        ((LinkedHashMap) ackStore.pendingAcks).remove(label);
        pendingCallbacks.remove(label);
        // The persisted ack is removed with apply, which writes asynchronously; the in-memory maps
        // are already cleared when this returns.
        host.sharedPrefs.edit().remove("work_ack_v2_".concat(label)).apply();
    }

    /** 注册全部 Worker / Receiver Hook。 */
    public final void registerWorkers() {
        // Resolution tries the primary spec, then the fallback; on failure workerSymbols stays
        // null and only the LogUploadWorker hook below is installed.
        if (!host.closed) {
            try {
                workerSymbols = (SixPartRecord) HealthContractSpec.selectStableSymbols(
                        HealthContractSpec.PRIMARY.value, HealthContractSpec.FALLBACK.value,
                        new WorkManagerRegistrar(host, (byte) 0));
            } catch (Exception | LinkageError e) {
                host.logFailure("SCHEDULE_SYMBOLS", e);
            }
        }
        host.runGuarded("WORK_RESULT", new WorkManagerRetryTask(this, (byte) 0));
        // The managed set is the widget workers plus the charge and log-upload workers; the
        // HashSet removes duplicates, so each worker is hooked once.
        HashSet managedWorkers = new HashSet<>(ActionMap.workerWidgets.keySet());
        managedWorkers.add("com.huawei.health.manager.backwork.StepInitWorkManager$StepInitChargeWorker");
        managedWorkers.add("com.huawei.hwdevice.phoneprocess.util.LogUploadWorker");
        for (Object workerName : managedWorkers) {
            String worker = (String) workerName;
            if (workerSymbols != null || "com.huawei.hwdevice.phoneprocess.util.LogUploadWorker".equals(worker)) {
                String label = GeneralUtils.concatTwo("WORKER_", worker);
                if (!host.closed) {
                    try {
                        HealthPurifier h = host;
                        Class<?> futureCls = h.loadClass("com.google.common.util.concurrent.ListenableFuture");
                        // Each worker hook has its own try block, so a worker class missing from
                        // the app only logs under WORKER_<name>, and the loop continues.
                        h.hookMethod(worker, "startRemoteWork", futureCls,
                                "worker." + worker, new HealthAppHooker(this, worker, (byte) 7));
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        host.logFailure(label, e);
                    }
                }
            }
        }
        if (workerSymbols != null) {
            if (!host.closed) {
                try {
                    // Hooks the PeriodicWorkRequest.Builder constructor taking (Class, long,
                    // TimeUnit), which receives the repeat interval; cloudReady is set only if
                    // this succeeds.
                    host.hookExecutable(host.loadClass("androidx.work.PeriodicWorkRequest$Builder")
                            .getDeclaredConstructor(Class.class, Long.TYPE, TimeUnit.class),
                            "cloud.interval", new ScheduleHooker(this, (byte) 3), true);
                    cloudReady = true;
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("CLOUD_INTERVAL", e);
                }
            }
            if (!host.closed) {
                try {
                    // tokenReady becomes true only once timedRefreshAt(long) is hooked.
                    host.hookMethod("com.huawei.login.huaweilogin.ThirdPartyLoginManager", "timedRefreshAt",
                            Void.TYPE, "token.interval", new ScheduleHooker(this, (byte) 4), Long.TYPE);
                    tokenReady = true;
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("TOKEN_INTERVAL", e);
                }
            }
            if (!host.closed) {
                try {
                    host.hookWithSupplier("com.huawei.health.manager.backwork.StepInitWorkManager",
                            workerSymbols.firstPart, "step.work.init", new WidgetEnabledCondition(this, (byte) 1));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("STEP_WORK_INIT", e);
                }
            }
            if (!host.closed) {
                try {
                    String m = workerSymbols.fourthPart;
                    String cls = "com.huawei.health.ui.notification.utils.MenstrualWidgetWorkManager";
                    host.hookWithSupplier(cls, m, "widget.init." + m + cls,
                            new BooleanCheck2(this, "com.huawei.health.ui.widget.MenstrualCycleWidgetProvider", (byte)3));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("WIDGET_INIT", e);
                }
            }
            if (!host.closed) {
                try {
                    // Unlike its neighbours, this widget manager is hooked under the literal
                    // method name b rather than a resolved symbol; restoreWidgets calls the same
                    // name.
                    String m = "b";
                    String cls = "com.huawei.health.ui.notification.utils.DietRecordWidgetWorkManager";
                    host.hookWithSupplier(cls, m, "widget.init." + m + cls,
                            new BooleanCheck2(this, "com.huawei.health.ui.widget.DietRecordWidgetProvider", (byte)3));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("WIDGET_INIT", e);
                }
            }
            if (!host.closed) {
                try {
                    String m = workerSymbols.fifthPart;
                    String cls = "com.huawei.health.util.DrinkWaterWidgetWorkManager";
                    host.hookWithSupplier(cls, m, "widget.init." + m + cls,
                            new BooleanCheck2(this, "com.huawei.health.ui.widget.DrinkWaterWidgetProvider", (byte)3));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("WIDGET_INIT", e);
                }
            }
            if (!host.closed) {
                try {
                    host.hookWithSupplier("com.huawei.health.ui.notification.utils.XiaomiWidgetWorkManager",
                            workerSymbols.sixthPart, "widget.xiaomi.init",
                            new WidgetEnabledCondition(this, (byte) 2), Boolean.TYPE);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("WIDGET_XIAOMI", e);
                }
            }
            // Both the resolved name and the literal e are hooked with (Context, long) parameters;
            // a method missing under either name is logged and skipped.
            for (Object methodName : List.of(workerSymbols.thirdPart, "e")) {
                String mn = (String) methodName;
                if (!host.closed) {
                    try {
                        HealthPurifier h = host;
                        h.hookWithSupplier("com.huawei.health.manager.util.UploadStaticAlarmUtil", mn,
                                "step.alarm." + mn, new WidgetEnabledCondition(this, (byte) 0), new Class<?>[]{Context.class, Long.TYPE});
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        host.logFailure("STEP_ALARM", e);
                    }
                }
            }
            // Sport-reminder and step-sensor hooks are installed only in the daemon process.
            if (host.isDaemonProcess) {
                if (!host.closed) {
                    try {
                        host.hookWithSupplier("com.huawei.health.threeCircle.remind.receiver.SportRemindReceiver",
                                "onReceive", "sport.reminder", new WidgetEnabledCondition(this, (byte) 3), Context.class, Intent.class);
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        host.logFailure("SPORT_REMINDER", e);
                    }
                }
                // Step-counter start hooks are installed only if the SENSOR_SYMBOLS task reports
                // success.
                if (host.runGuarded("SENSOR_SYMBOLS", new WorkManagerRetryTask(this, (byte) 2))) {
                    if (!host.closed) {
                        try {
                            host.hookMethod("health.compact.a.StandStepCounter", "b", Void.TYPE,
                                    "step.start.health.compact.a.StandStepCounter", new ScheduleHooker(this, (byte) 2));
                        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                            host.logFailure("STEP_SENSOR_START", e);
                        }
                    }
                    ArrayList stepCounterStarts = new ArrayList(Arrays.asList(
                            "com.huawei.health.connectivity.extendstepcounter.MidwareStepCounter",
                            "com.huawei.health.connectivity.extendstepcounter.MotionStepCounter",
                            "health.compact.a.ExtendStepCounterAdapter",
                            "health.compact.a.MockStepCounter"));
                    for (Object className : stepCounterStarts) {
                        String cn = (String) className;
                        if (!host.closed) {
                            try {
                                host.hookMethod(cn, "startStepCounter", Void.TYPE,
                                        "step.start." + cn, new ScheduleHooker(this, (byte) 2));
                            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                                host.logFailure("STEP_SENSOR_START", e);
                            }
                        }
                    }
                    if (!host.closed) {
                        try {
                            String logical = "health.compact.a.LogicalStepCounter";
                            // Both LogicalStepCounter hooks share one try block, so if the first
                            // fails the second is not installed.
                            host.hookMethod(logical, stepSymbols.third, Void.TYPE,
                                    "step.sensor.start", new ScheduleHooker(this, (byte) 0));
                            host.hookMethod(logical, stepSymbols.fifth, Void.TYPE,
                                    "step.user.stop", new ScheduleHooker(this, (byte) 1));
                        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                            host.logFailure("STEP_SENSOR", e);
                        }
                    }
                }
            }
        }
    }

    /** 处理工作 ACK 确认并调度下一次重试。 */
    public final void handleWorkAck(TimedKey t, boolean fromInterceptor) {
        // Once closed, acks are ignored and no retry is scheduled.
        if (host.closed) return;
        ((LinkedHashMap) ackStore.inFlightAcks).remove(t.label, t);
        // The two-argument remove drops the in-flight entry only if it still maps to this exact
        // key; confirmation likewise requires t to equal the expected entry, so an ack from an
        // older request is not confirmed.
        boolean confirmed = t.equals(((LinkedHashMap) ackStore.expectedAcks).get(t.label));
        // A confirmation that did not come from the interceptor is moved to pending, so the next
        // pass handles it.
        if (confirmed && !fromInterceptor) {
            ((LinkedHashMap) ackStore.pendingAcks).put(t.label, t);
        }
        if (confirmed && fromInterceptor) {
            // The ack is committed synchronously; if that fails, the label is recorded again with
            // an empty current value and treated as a non-interceptor result, so it falls into
            // backoff.
            boolean persisted = host.sharedPrefs.edit()
                    .putString("work_ack_v2_" + t.label, appSignature + "|" + t.owner)
                    .commit();
            if (!persisted) {
                ackStore.record(t.label, t.owner, "");
                fromInterceptor = false;
            } else {
                host.logEvent("WORK_OPERATION_CONFIRMED operation=".concat(
                        t.label.equals("cloud") ? "cloud" : "cancel"));
                // A confirmed native cloud reschedule, with throttling off and the restore marked
                // ready, completes the hand-back: periodic_owned is cleared so later policies no
                // longer treat this scheduler as owner.
                if (t.label.equals("cloud") && t.owner.equals("native")
                        && !host.settings.throttlePeriodic && host.sharedPrefs.getBoolean("periodic_restore_ready", false)) {
                    host.sharedPrefs.edit().putBoolean("periodic_owned", false)
                            .remove("periodic_restore_ready").apply();
                }
            }
        }
        // Interceptor results retry after 1 s and reset the backoff; others use the current
        // backoff and then double it, giving 30, 60, 120, 240, 300, 300 seconds for repeated
        // pending results.
        long delay = fromInterceptor ? 1L : retryDelaySeconds;
        if (fromInterceptor) retryDelaySeconds = 30L;
        else {
            host.logEvent("WORK_OPERATION_PENDING retry_seconds=" + delay);
        }
        scheduleRetry(delay, TimeUnit.SECONDS);
        if (!fromInterceptor) {
            retryDelaySeconds = Math.min(300L, retryDelaySeconds * 2L);
        }
    }

    public final void enqueueWork(String label, String owner, ReflectiveAction cb) {
        pendingCallbacks.put(label, cb);
        String current = host.sharedPrefs.getString("work_ack_v2_" + label, "");
        // The stored value counts as current only if it equals appSignature|owner: stored
        // "sig|limited:6" matches owner "limited:6", but a new owner "limited:12" gets an empty
        // current value and the operation is redone.
        ackStore.record(label, owner, (appSignature + "|" + owner).equals(current) ? owner : "");
        // The first pass is requested half a second later, subject to scheduleRetry's
        // single-outstanding rule.
        scheduleRetry(500L, TimeUnit.MILLISECONDS);
    }

    public final void refreshDisabledWidgets() {
        if (host.context == null || host.closed) return;
        try {
            AppWidgetManager awm = AppWidgetManager.getInstance(host.context);
            HashSet ids = new HashSet();
            for (Object cn : ActionMap.workerWidgets.values()) {
                String className = (String) cn;
                int[] a = awm.getAppWidgetIds(new ComponentName("com.huawei.health", className));
                // A provider counts as disabled only when the query returns an empty array; a null
                // result leaves it enabled.
                if (a != null && a.length == 0) {
                    ids.add(className);
                }
            }
            // The new set is built completely before the volatile field is swapped.
            disabledWidgets = Collections.unmodifiableSet(new HashSet<>(ids));
        } catch (RuntimeException e) {
            // If the widget query fails, no provider is treated as disabled, so nothing is
            // cancelled on its account.
            disabledWidgets = Collections.EMPTY_SET;
            host.logFailure("WIDGET_QUERY", e);
        }
    }

    public final boolean restoreWidgets() {
        // All three managers are invoked before the results are combined, so one failure does not
        // stop the others.
        boolean a = invokeWidgetRestore("com.huawei.health.ui.notification.utils.MenstrualWidgetWorkManager",
                workerSymbols.fourthPart, "com.huawei.health.ui.widget.MenstrualCycleWidgetProvider");
        boolean b = invokeWidgetRestore("com.huawei.health.ui.notification.utils.DietRecordWidgetWorkManager",
                "b", "com.huawei.health.ui.widget.DietRecordWidgetProvider");
        boolean c = invokeWidgetRestore("com.huawei.health.util.DrinkWaterWidgetWorkManager",
                workerSymbols.fifthPart, "com.huawei.health.ui.widget.DrinkWaterWidgetProvider");
        boolean ok = a & b & c;
        // The last restore runs only when its provider is not disabled; otherwise only the result
        // of the first three is returned.
        return !disabledWidgets.contains("com.huawei.health.ui.widget.XiaomiWidgetProvider")
                ? ok & host.runGuarded("WIDGET_RESTORE", new WorkManagerRetryTask(this, (byte) 1)) : ok;
    }

    public final boolean invokeWidgetRestore(String className, String methodName, String widgetClass) {
        // A disabled provider is skipped and counts as success; otherwise the static method is
        // called with no arguments, and any failure is logged and returns false.
        boolean disabled = disabledWidgets.contains(widgetClass);
        if (!disabled) {
            boolean ok = false;
            if (!host.closed) {
                try {
                    host.findMethod(className, methodName, Void.TYPE).invoke(null, (Object[]) null);
                    ok = true;
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    host.logFailure("WIDGET_RESTORE", e);
                }
            }
            if (!ok) return false;
        }
        return true;
    }
}
