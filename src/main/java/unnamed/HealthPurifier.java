/*
 * Installs Xposed hooks into the host health app's processes and coordinates the components that
 * cut its background work, telemetry, ads and preloading. The constructor works out the process
 * role from the process name and loads settings. init then installs hooks in an order set by that
 * role and, when given a base context, runs checkHost and onAppCreated at once. checkHost binds
 * the context, decides hostSupported and opens per-process preferences, and applySettings pushes
 * the current HealthConfig to every component. All hooks pass through hookExecutable, which keeps
 * their handles so close can unhook them, and nearly every step returns early once closed is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * close is idempotent, and after it nearly every public entry point returns without doing
 * anything.
 */
public final class HealthPurifier implements AutoCloseable, Executor {

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    /** 宿主进程名，用于判断进程角色。 */
    public final String packageName;
    /**
     * Each role flag is an exact match against one full process name, set once in the constructor.
     */
    public final boolean isMainProcess;
    public final boolean isDaemonProcess;
    public final boolean isWidgetProcess;
    /**
     * Anything that is neither the main process nor accepted by
     * BackgroundReleaseQueue.isPhoneService counts as auxiliary, so the daemon and widget
     * processes are auxiliary too. Log labels test main, daemon and widget first, so only other
     * processes are shown as auxiliary.
     */
    public final boolean isAuxProcess;
    public final SharedPreferences prefs;
    /**
     * settings is the latest loaded config, while appliedSettings is the last config that
     * applySettings carried all the way through. appliedSettings stays null until then, and
     * comparing the two lets a repeated call skip the change-only steps.
     */
    public volatile HealthConfig settings;
    public volatile HealthConfig appliedSettings;
    /**
     * close removes callbacks and messages posted with this object as token.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread for post. close calls shutdownNow, after which post's execute throws
     * and the failure is swallowed.
     */
    public final ScheduledThreadPoolExecutor executor =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory((byte) 5));
    /**
     * Written by hookExecutable and drained by close, and both hold this object's lock.
     */
    public final ArrayList<XposedInterface.HookHandle> hookHandles = new ArrayList<>();
    /**
     * True only while applySettings runs, and reset in its finally block even on early return.
     */
    public final AtomicBoolean applying = new AtomicBoolean();
    /**
     * Concurrent set so that recordHit logs each feature at most once per instance, whichever
     * thread reports it.
     */
    public final ConcurrentHashMap.KeySetView<String, Boolean> featureHits = ConcurrentHashMap.newKeySet();
    public final SettingsChangeListener prefsListener;

    /**
     * Set once by onAppCreated. applySettings does nothing until it is true.
     */
    public volatile boolean attached;
    public volatile boolean closed;
    public volatile Context context;
    public volatile Application application;
    /** 宿主包名与版本均受支持。 */
    public volatile boolean hostSupported;
    /**
     * Per-process preferences opened by checkHost. While this is null, applySettings returns
     * without writing anything.
     */
    public volatile SharedPreferences sharedPrefs;

    public volatile Object cachedResult;
    public volatile Object cachedToken;

    /**
     * These component references are assigned during init only for the roles that use them and
     * stay null otherwise, so close and the accessor methods null-check each one.
     */
    public AliveSyncManager widgetHooks;
    public BackgroundMonitor lifecycle;
    public BackgroundReleaseQueue processGuard;
    public BackgroundWorkScheduler telemetry;
    public NotificationListenerWatchdog notificationRecovery;
    public WorkServiceCleaner workClient;
    public WorkPauseManager background;
    public PlanCallbackRegistrar idlePlan;
    public PlanSendServiceStopper planHooks;

    public HealthPurifier(WatchLinkModule module,
                          ClassLoader classLoader,
                          String packageName,
                          SharedPreferences prefs) {
        this.module = module;
        this.classLoader = classLoader;
        this.packageName = packageName;
        this.prefs = prefs;
        this.isMainProcess = "com.huawei.health".equals(packageName);
        this.isDaemonProcess = "com.huawei.health:DaemonService".equals(packageName);
        this.isWidgetProcess = "com.huawei.health:widgetProvider".equals(packageName);
        // Example: for the exact main process name, isMainProcess is true and isAuxProcess is
        // false. For the daemon name, isMainProcess is false, so isAuxProcess is true unless
        // isPhoneService accepts the name.
        this.isAuxProcess = !isMainProcess && !BackgroundReleaseQueue.isPhoneService(packageName);
        // No context exists yet, so only the module preferences are read here. checkHost reloads
        // with the per-process file added.
        settings = HealthConfigStore.loadHealthConfig(prefs, null);
        // Cancelled scheduled tasks leave the queue at once instead of sitting there until their
        // delay ends.
        executor.setRemoveOnCancelPolicy(true);
        // 监听模块偏好变化。
        prefsListener = new SettingsChangeListener(this, prefs);
    }

    /**
     * Synchronized like checkHost, hookExecutable, applySettings and close, so init can never run
     * alongside close.
     */
    public synchronized void init(Context base) {
        if (closed) {
            return;
        }

        // A failure to register is logged and installation goes on, so the process still gets its
        // hooks.
        try {
            SharedPreferences p = prefs;
            if (p != null) {
                p.registerOnSharedPreferenceChangeListener(prefsListener);
            }
        } catch (RuntimeException e) {
            logFailure("PREFS_LISTENER", e);
        }

        // These two bootstrap hooks go into every process before any role check, and pass logReady
        // false.
        try {
            Class<Void> voidType = void.class;
            hookExecutable(findMethod("com.huawei.health.HealthApplication", "attachBaseContext", voidType,
                    Context.class), "bootstrap.attach", new PurifierHooker(this, (byte) 0), false);
            hookExecutable(findMethod("com.huawei.health.HealthApplication", "onCreate", voidType),
                    "bootstrap.create", new PurifierHooker(this, (byte) 3), false);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            logFailure("BOOTSTRAP", e);
        }

        // Created in every process before the role checks, because lifecycle and later blocks read
        // background.
        background = new WorkPauseManager(this);
        (lifecycle = new BackgroundMonitor(this)).init();
        final BackgroundReleaseQueue guard = new BackgroundReleaseQueue(this);
        processGuard = guard;
        final HealthPurifier guardHost = guard.host;
        // The task-removed hook is installed only inside the PhoneService process.
        if ("com.huawei.health:PhoneService".equals(guardHost.packageName) && !guardHost.closed) {
            try {
                guard.host.hookMethod("com.huawei.hwservicesmgr.PhoneService", "onTaskRemoved", void.class,
                        "task_removed", new MultiHookInterceptor(guard, (byte) 3), Intent.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                guardHost.logFailure("TASK_REMOVAL", e);
            }
        }
        // This block runs only for the main process and phone-service processes.
        if (!isAuxProcess) {
            runGuarded("MONITORS", new PurifierAction(this, (byte) 2));
            if (!closed) {
                try {
                    // pickUnique tries pairs from the two candidate lists, using findMethod as the
                    // probe. A pair fits only if the class declares a void method taking Context
                    // and three Strings.
                    final StringPair5 work = (StringPair5) HostSymbols.pickUnique(
                            HostSymbols.WORK_ENQUEUE_CLASS.candidates,
                            HostSymbols.WORK_ENQUEUE_METHOD.candidates,
                            (className, methodName) -> findMethod(
                                    className, methodName, void.class,
                                    Context.class, String.class, String.class, String.class));
                    // hookWithSupplier wraps the condition in a HookInterceptor6 (kind 3) keyed by the
                    // feature id.
                    hookWithSupplier(work.first, work.second,
                            "telemetry.enqueue",
                            new StateFlagSupplier(this, (byte) 11),
                            Context.class, String.class, String.class, String.class);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    logFailure("TELEMETRY_ENQUEUE", e);
                }
            }
            if (!closed) {
                try {
                    hookWithSupplier("com.huawei.hwdevice.mainprocess.receiver.hwdfx.DeviceTriggerDfxReceiver",
                            "onReceive",
                            "telemetry.receiver",
                            new StateFlagSupplier(this, (byte) 10),
                            Context.class, Intent.class);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    logFailure("TELEMETRY_RECEIVER", e);
                }
            }
            final WorkServiceCleaner client = new WorkServiceCleaner(this);
            workClient = client;
            client.host.runGuarded("WORK_CLIENT", new ComponentAction(client, (byte) 3));
            // background was assigned above in every process, so pause is non-null here.
            final WorkPauseManager pause = background;
            pause.host.runGuarded("WORK_JOB_GATE", new ComponentAction(pause, (byte) 4));
            final PlanSendServiceStopper plan = new PlanSendServiceStopper(this);
            planHooks = plan;
            final HealthPurifier planHost = plan.host;
            if (!planHost.closed) {
                try {
                    final HealthPurifier owner = plan.host;
                    final String planClass = HostSymbols.planSender(owner).className;
                    Class<Void> voidType = void.class;
                    // 仅在发送入口存在时才拦截暂停来源。
                    owner.findMethod(planClass, "startSendIntelligentPlan", voidType);
                    plan.host.hookMethod(planClass, "o", voidType, "plan.pause.source",
                            new PlanHooker(plan, (byte) 0));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    planHost.logFailure("PLAN_START_GATE", e);
                }
            }
            final HealthPurifier serviceHost = plan.host;
            // The pause-service hook is installed only in the main process, and serviceHooked
            // records whether runGuarded succeeded.
            if (serviceHost.isMainProcess) {
                plan.serviceHooked = serviceHost.runGuarded("PLAN_PAUSE_SERVICE", new ComponentAction(plan, (byte) 2));
            }
            runGuarded("ALIVE_SYNC", new PurifierAction(this, (byte) 3));
            (telemetry = new BackgroundWorkScheduler(this)).registerWorkers();
        }
        // The inner role check repeats this one, so the watchdog hooks run only in the daemon
        // process.
        if (isDaemonProcess) {
            final NotificationListenerWatchdog watchdog = new NotificationListenerWatchdog(this);
            notificationRecovery = watchdog;
            final HealthPurifier watchdogHost = watchdog.host;
            if (watchdogHost.isDaemonProcess) {
                watchdogHost.runGuarded("NOTIFICATION_RECOVERY_HOOKS", new ComponentAction(watchdog, (byte) 0));
            }
        }
        // In the main process this is set before PlanCallbackRegistrar receives it below. In other
        // non-widget processes it stays null.
        if (isMainProcess || isWidgetProcess) {
            widgetHooks = new AliveSyncManager(this);
        }
        // Only copied into lifecycleHooked in the widget process. It turns false if the instance
        // is closed or the hook fails.
        boolean widgetHooked = true;
        if (isMainProcess) {
            final PlanCallbackRegistrar idle = new PlanCallbackRegistrar(this, widgetHooks);
            idlePlan = idle;
            idle.idleHooked = idle.host.runGuarded("PLAN_IDLE", new ComponentAction(idle, (byte) 1));
            preloadWebView();
        }
        if (isWidgetProcess) {
            final AliveSyncManager widgets = widgetHooks;
            final HealthPurifier widgetHost = widgets.host;
            if (!widgetHost.closed) {
                try {
                    widgets.host.hookMethod("com.huawei.health.ui.widget.XiaomiWidgetProvider", "onReceive",
                            void.class, "widget.lifecycle", new MultiHookInterceptor(widgets, (byte) 2),
                            Context.class, Intent.class);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    widgetHost.logFailure("WIDGET_LIFECYCLE", e);
                    widgetHooked = false;
                }
            } else {
                widgetHooked = false;
            }
            widgets.lifecycleHooked = widgetHooked;
        }

        // When a base context is given, the startup flag is cleared and the host is checked right
        // away. If the application object already exists, onAppCreated runs now, and any later
        // call returns at its attached check.
        if (base != null) {
            lifecycle.startCheckEnabled = false;
            checkHost(base);
            final Context applicationContext = base.getApplicationContext();
            if (applicationContext instanceof Application) {
                onAppCreated((Application) applicationContext);
            }
        }
    }

    /**
     * Each hook has its own try block and closed check, so one missing class does not stop the
     * rest from being installed.
     */
    public void preloadWebView() {
        if (!closed) {
            try {
                hookWithSupplier("com.huawei.haf.dynamic.DynamicResourcesLoader",
                        "a",
                        "webview.resources_preload",
                        new StateFlagSupplier(this, (byte) 7),
                        Context.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logFailure("WEBVIEW_PRELOAD", e);
            }
        }
        if (!closed) {
            try {
                hookWithSupplier("com.huawei.health.h5pro.webkit.WebViewPool",
                        "init",
                        "webview.pool_preload",
                        new StateFlagSupplier(this, (byte) 8),
                        Context.class, int.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logFailure("WEBVIEW_POOL", e);
            }
        }
        // The provider class name goes into the feature id, which gives each provider's hook its
        // own id and a separate hit record.
        for (final String providerClass : List.of(
                "com.pushwoosh.PushwooshInitProvider",
                "com.pushwoosh.firebase.FirebaseInitProvider",
                "com.google.firebase.provider.FirebaseInitProvider")) {
            if (!closed) {
                try {
                    hookMethod(providerClass, "onCreate", boolean.class,
                            "sdk." + providerClass,
                            new KeyedHooker(this, providerClass, (byte) 6));
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    logFailure("SDK_PROVIDER", e);
                }
            }
        }
        runGuarded("AUTO_UPDATE", new PurifierAction(this, (byte) 1));
        if (!closed) {
            try {
                hookWithSupplier("com.huawei.openalliance.ad.inter.HiAd",
                        "initOptions",
                        "ads.options",
                        new StateFlagSupplier(this, (byte) 12),
                        Context.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logFailure("ADS_INIT", e);
            }
        }
        if (!closed) {
            try {
                // Looked up with no parameter types, so only a zero-argument placementAdPreCfgReq
                // matches.
                hookWithSupplier("com.huawei.openalliance.ad.inter.HiAd",
                        "placementAdPreCfgReq",
                        "ads.prefetch",
                        new StateFlagSupplier(this, (byte) 6));
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logFailure("ADS_PREFETCH", e);
            }
        }
        if (!closed) {
            try {
                // Uses a plain hooker instead of a condition, so hookMethod is called with the
                // void return type given explicitly.
                hookMethod("com.huawei.openalliance.ad.inter.HiAd", "setIsPreloadWebView", void.class,
                        "ads.webview",
                        new PurifierHooker(this, (byte) 8),
                        boolean.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                logFailure("ADS_WEBVIEW", e);
            }
        }
    }

    /**
     * Only the first non-null context is bound. Later calls return at once, so the role,
     * preferences and hostSupported are decided a single time.
     */
    public synchronized void checkHost(Context context) {
        if (closed || this.context != null || context == null) {
            return;
        }
        this.context = context;
        try {
            // Both the package name and HostVersions.isSupported must agree, otherwise canRun
            // stays false for every hook.
            hostSupported = "com.huawei.health".equals(context.getPackageName())
                    && HostVersions.isSupported(context, HostApp.HEALTH);
            // Example: an auxiliary process named "pkg:sync" gives "aux_sync". A name without a
            // colon makes indexOf return -1, so the substring starts at 0 and the whole name is
            // used.
            final String processMode = isMainProcess
                    ? "main"
                    : isDaemonProcess
                    ? "daemon"
                    : isWidgetProcess
                    ? "widget"
                    : isAuxProcess
                    ? "aux_".concat(packageName.substring(packageName.indexOf(':') + 1))
                    : "phone";
            // Each role gets its own preferences file, so processes never overwrite each other's
            // state.
            sharedPrefs = context.getSharedPreferences(
                    "io.github.example.watchlink.purification_".concat(processMode),
                    Context.MODE_PRIVATE);
            settings = HealthConfigStore.loadHealthConfig(prefs, sharedPrefs);
            logEvent(hostSupported ? "COMPATIBLE" : "UNSUPPORTED_HOST");
        } catch (Exception | LinkageError e) {
            hostSupported = false;
            logFailure("HOST_CHECK", e);
        }
    }

    public void onAppCreated(Application application) {
        if (closed || attached) {
            return;
        }
        // If init already bound a context, this returns at once. Otherwise the application becomes
        // the context before callbacks are registered.
        checkHost(application);
        this.application = application;
        attached = true;

        if (lifecycle != null && hostSupported) {
            final BackgroundMonitor monitor = lifecycle;
            // callbacksRegistered keeps the monitor from being registered twice if this path runs
            // again.
            if (!monitor.callbacksRegistered && monitor.host.application != null) {
                monitor.callbacksRegistered = true;
                monitor.host.application.registerActivityLifecycleCallbacks(monitor);
            }
        }
        // Recovery work goes to the executor thread, not the caller's thread.
        post(new RecoveryRunnable(this, (byte) 2));
    }

    public boolean hasActiveWork() {
        final BackgroundMonitor monitor = lifecycle;
        return monitor != null && monitor.workTracker.hasActiveWork();
    }

    /**
     * True only when background exists and its isWorkPaused reports true.
     */
    public boolean isWorkActive() {
        final WorkPauseManager pause = background;
        return pause != null && pause.isWorkPaused();
    }

    /** 复用已写入的暂停状态，否则写入新的暂停状态。 */
    public BatterySample reuseBackgroundPause(long elapsedNanos) {
        final WorkPauseManager pause = background;
        if (pause == null) {
            return null;
        }
        // workDir is filled in lazily from the no-backup directory. It needs a bound context,
        // since no other fallback exists here.
        if (pause.workDir == null && pause.host.context != null) {
            pause.workDir = pause.host.context.getNoBackupFilesDir();
        }
        // stateLock orders threads in this process, and the exclusive FileLock orders every
        // process that shares the same work directory.
        synchronized (pause.stateLock) {
            try (RandomAccessFile file =
                         new RandomAccessFile(new File(pause.workDir, "watchlink-work-pause.lock"), "rw");
                 FileLock ignored = file.getChannel().lock()) {
                final BatterySample state = pause.readPauseJournal();
                // A journal entry is reused only if its charging flag is set and its level equals
                // the current boot count. The newer state is then applied, pending work and
                // scheduled jobs are cancelled, and that state is returned.
                if (state.charging && state.level == pause.readBootCount()) {
                    pause.applyNewerState(state);
                    pause.host.cancelPending();
                    pause.cancelScheduledJobs();
                    return state;
                }
            } catch (Exception e) {
                pause.host.logFailure("BACKGROUND_PAUSE_REUSE", e);
                return null;
            }
        }
        synchronized (pause.stateLock) {
            pause.writePauseState(elapsedNanos, true);
        }
        // The write counts as successful only if journalState now holds the given time. Example:
        // calling with 5000 returns the state only when its timestamp is 5000 and charging is set;
        // otherwise it returns null.
        final BatterySample installed = pause.journalState;
        if (installed.charging && installed.timestamp == elapsedNanos) {
            return installed;
        }
        return null;
    }

    /**
     * Conservative: a missing component, a missing directory, an unreadable journal or a failed
     * process query all return true.
     */
    public boolean isOtherOwnerRunning() {
        final WorkPauseManager pause = background;
        if (pause == null || pause.workDir == null) {
            return true;
        }
        final BatterySample state;
        synchronized (pause.stateLock) {
            try (RandomAccessFile file =
                         new RandomAccessFile(new File(pause.workDir, "watchlink-work-pause.lock"), "rw");
                 FileLock lock = file.getChannel().lock()) {
                state = pause.readPauseJournal();
            } catch (Exception e) {
                pause.host.logFailure("BACKGROUND_OWNER_STATE", e);
                return true;
            }
        }
        try {
            final ActivityManager activityManager =
                    pause.host.context.getSystemService(ActivityManager.class);
            final List<ActivityManager.RunningAppProcessInfo> ownerProcesses =
                    activityManager == null ? null : activityManager.getRunningAppProcesses();
            if (ownerProcesses == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo info : ownerProcesses) {
                // Only same-uid health processes other than this one are considered.
                if (info.uid != android.os.Process.myUid()
                        || info.pid == android.os.Process.myPid()
                        || !BackgroundReleaseQueue.isHealthProcess(info.processName)) {
                    continue;
                }
                // A process counts as the owner when the journal is not charging, is from this
                // boot, names that process's pid in cycles, and matchesOwnerStart agrees.
                if (!state.charging
                        && state.level == pause.readBootCount()
                        && state.cycles == info.pid
                        && WorkPauseManager.matchesOwnerStart(state, activityManager)) {
                    return true;
                }
                // Only foreground or visible importance with an unknown reason code counts.
                // Phone-service processes are excluded even when they are in the foreground.
                final boolean foreground = info.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN
                        && (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                if (foreground && !BackgroundReleaseQueue.isPhoneService(info.processName)) {
                    return true;
                }
            }
            // False only after every listed process was checked and none matched.
            return false;
        } catch (RuntimeException e) {
            pause.host.logFailure("BACKGROUND_OWNER_QUERY", e);
            return true;
        }
    }

    public void scheduleBackgroundCheck() {
        final WorkPauseManager pause = background;
        // Nothing is queued unless the release setting is on or work is already paused. The
        // blocked flag limits this to one pending DeferredAction.
        if (pause == null || pause.closed || pause.blocked
                || !(pause.host.settings.releaseOnTaskRemoved || pause.paused)) {
            return;
        }
        pause.blocked = true;
        // The time this check fired is captured here and handed to the deferred action.
        final long firedAt = SystemClock.elapsedRealtimeNanos();
        pause.host.post(new DeferredAction(pause, firedAt, (byte) 4));
    }

    public void cancelPending() {
        final WorkServiceCleaner client = workClient;
        // Proceeds only when a workClient exists and is not closed.
        if (client == null || client.closed) {
            return;
        }
        final ArrayList<Object> binders;
        synchronized (client.boundContexts) {
            // The keys are copied under the lock, so each WORK_PAUSE task runs without holding
            // boundContexts.
            binders = new ArrayList<>(client.boundContexts.keySet());
        }
        for (Object binder : binders) {
            client.host.runGuarded("WORK_PAUSE", new WorkTask(client, binder, (byte) 1));
        }
        final ArrayList<Object> futures = new ArrayList<>();
        synchronized (client.seenWorks) {
            for (Map<?, ?> seen : client.seenWorks.values()) {
                futures.addAll(seen.keySet());
            }
        }
        // Every key in the seenWorks maps is treated as a Future and cancelled with false, so
        // running work is not interrupted.
        for (Object pending : futures) {
            ((Future<?>) pending).cancel(false);
        }
    }

    public void recordHit(String feature) {
        // add returns false for duplicates, so each feature is logged once.
        if (featureHits.add(feature)) {
            logEvent("HIT feature=".concat(feature));
        }
    }

    public boolean canRun(BooleanSupplier condition) {
        // The condition is evaluated last, so it runs only for a supported, open host.
        return hostSupported && !closed && condition.getAsBoolean();
    }

    /** 把当前开关应用到各组件。 */
    public synchronized void applySettings() {
        if (closed || !attached || sharedPrefs == null) {
            return;
        }
        applying.set(true);
        try {
            final HealthConfig next = settings;
            // Preferences are written even for an unsupported host. A daemon in that state only
            // gets its alive backup turned off.
            HealthConfigStore.writeHealthPreferences(next, sharedPrefs);
            if (!hostSupported) {
                if (isDaemonProcess) {
                    AliveSyncManager.handleAliveBackup(this, false);
                }
                return;
            }
            final HealthConfig previous = appliedSettings;
            // The watchdog, pause and monitor steps run on every call, even when the settings have
            // not changed.
            final NotificationListenerWatchdog watchdog = notificationRecovery;
            if (watchdog != null) {
                final boolean enabled = watchdog.canRun();
                if (!enabled) {
                    watchdog.cancelPending();
                    watchdog.unregister();
                } else if (!watchdog.active) {
                    watchdog.register();
                }
                watchdog.active = enabled;
            }
            final WorkPauseManager pause = background;
            // With the release setting off but work still paused, a non-paused state is written at
            // the current time.
            if (pause != null && !pause.host.settings.releaseOnTaskRemoved && pause.paused) {
                final long resumeAt = SystemClock.elapsedRealtimeNanos();
                synchronized (pause.stateLock) {
                    pause.writePauseState(resumeAt, false);
                }
            }
            final BackgroundMonitor monitor = lifecycle;
            if (monitor != null) {
                monitor.onStateChanged();
            }
            // Everything below runs only when the config differs from the last applied one, which
            // is null on the first pass.
            if (next.equals(previous)) {
                return;
            }
            if (isDaemonProcess) {
                AliveSyncManager.handleAliveBackup(this, next.releaseMain);
            }
            // Monitors are stopped only on the transition to disabled, not on every call while it
            // stays enabled.
            if (!isAuxProcess && next.disableMonitors && (previous == null || !previous.disableMonitors)) {
                runGuarded("MONITORS_STOP", new PurifierAction(this, (byte) 0));
            }
            final BackgroundWorkScheduler scheduler = telemetry;
            if (scheduler != null) {
                scheduler.applyPeriodicPolicy(previous, next);
            }
            final AliveSyncManager widgets = widgetHooks;
            if (widgets != null) {
                widgets.reschedule();
            }
            // Set only after all change-driven steps finish, so an exception before this point
            // leaves the previous value.
            appliedSettings = next;
            // The count of RELEASE_KEYS entries that pass the predicate for the new config.
            logEvent("SETTINGS_APPLIED switches="
                    + (int) HealthConfig.RELEASE_KEYS.stream()
                    .filter(new FilterPredicate(next, (byte) 5))
                    .count());
        } finally {
            applying.set(false);
        }
    }

    // ───── Hook 安装 ─────

    public void hookWithSupplier(String className, String methodName, String feature,
                                 BooleanSupplier shouldRelease, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        // Only void methods are accepted. The supplier is checked through a HookInterceptor6 (kind 3)
        // registered under the feature id.
        hookExecutable(findMethod(className, methodName, void.class, parameterTypes),
                feature, new HookInterceptor6(this, shouldRelease, feature, (byte) 3), true);
    }

    public void hookMethod(String className, String methodName, Class<?> returnType, String feature,
                           XposedInterface.Hooker hooker, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        // Always passes logReady true, unlike the bootstrap hooks in init.
        hookExecutable(findMethod(className, methodName, returnType, parameterTypes), feature, hooker, true);
    }

    public synchronized void hookExecutable(Executable method, String feature, XposedInterface.Hooker hooker,
                                            boolean logReady) {
        if (closed) {
            return;
        }
        final XposedInterface.HookBuilder builder = module.hook(method);
        // A hook id is set only when the module API version is at least 102, and the hook is
        // installed either way.
        if (module.getApiVersion() >= 102) {
            builder.setId("health.purification.".concat(feature));
        }
        // Every handle is kept so that close can remove the hook later.
        hookHandles.add(builder.intercept(new HookInterceptor7(this, logReady, hooker, (byte) 0)));
        logEvent("HOOK_READY id=".concat(feature));
    }

    public Method findMethod(String className, String methodName, Class<?> returnType,
                             Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones.
        final Method method = loadClass(className).getDeclaredMethod(methodName, parameterTypes);
        // An abstract method or a different return type is reported and null is returned instead
        // of throwing.
        if (Modifier.isAbstract(method.getModifiers()) || method.getReturnType() != returnType) {
            ErrorReporter.report("Return type mismatch");
            return null;
        }
        // setAccessible lets private and package-private host methods be hooked.
        method.setAccessible(true);
        return method;
    }

    public Class<?> loadClass(String className) throws ClassNotFoundException {
        final ClassLoader loader = classLoader;
        // initialize is false, so the host class's static initializers do not run during lookup.
        final Class<?> loaded = Class.forName(className, false, loader);
        // A class defined by another loader is rejected with ClassNotFoundException, so callers'
        // existing catch blocks handle it.
        if (loaded.getClassLoader() != loader) {
            throw new ClassNotFoundException("Defining loader mismatch");
        }
        return loaded;
    }

    // ───── 日志与事件 ─────

    public void logEvent(String message) {
        // Example: recordHit("x") in the main process logs "HEALTH_PURIFY_HIT feature=x
        // process=main".
        Logger.log(
                "HEALTH_PURIFY_"
                        + message
                        + " process="
                        + (isMainProcess ? "main"
                        : isDaemonProcess ? "daemon"
                        : isWidgetProcess ? "widget"
                        : isAuxProcess ? "auxiliary"
                        : "phone"),
                4);
    }

    public void logFailure(String operation, Throwable throwable) {
        // Only the exception's simple class name is logged, not its message or stack.
        logEvent("FAILED operation="
                + operation
                + " type="
                + throwable.getClass().getSimpleName());
    }

    /** 执行操作，捕获异常并返回是否成功。 */
    public boolean runGuarded(String operation, ReflectiveAction action) {
        // Returns false without running the action once closed, which callers store as "not
        // hooked".
        if (closed) {
            return false;
        }
        try {
            action.run();
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            logFailure(operation, e);
            return false;
        }
    }

    public void post(Runnable action) {
        if (closed) {
            return;
        }
        try {
            // Each action is wrapped in a DispatchTask before reaching the single worker thread.
            executor.execute(new DispatchTask(this, action, (byte) 22));
        } catch (RuntimeException e) {
            // A rejection after close is expected during shutdown, so it stays silent.
            if (!closed) {
                logFailure("QUEUE", e);
            }
        }
    }

    /** The worker thread as an Executor (post). */
    @Override
    public void execute(Runnable action) {
        post(action);
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        // closed is set first so that concurrent posts, hook installs and guarded actions stop
        // before teardown starts.
        closed = true;
        final SharedPreferences p = prefs;
        if (p != null) {
            try {
                p.unregisterOnSharedPreferenceChangeListener(prefsListener);
            } catch (RuntimeException ignored) {
            }
        }
        // Components are closed before the hooks are removed, while their hooks are still
        // installed.
        if (widgetHooks != null) {
            widgetHooks.close();
        }
        if (idlePlan != null) {
            idlePlan.close();
        }
        if (planHooks != null) {
            planHooks.close();
        }
        if (lifecycle != null) {
            lifecycle.close();
        }
        if (processGuard != null) {
            processGuard.close();
        }
        if (telemetry != null) {
            telemetry.close();
        }
        if (notificationRecovery != null) {
            notificationRecovery.close();
        }
        if (background != null) {
            background.close();
        }
        if (workClient != null) {
            workClient.close();
        }
        // An unhook failure is ignored so the remaining handles are still removed.
        for (XposedInterface.HookHandle handle : hookHandles) {
            try {
                handle.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        hookHandles.clear();
        // Removes only the callbacks posted with this object as token.
        handler.removeCallbacksAndMessages(this);
        executor.shutdownNow();
        // Cached objects and context references are dropped so this instance no longer holds the
        // host's objects.
        cachedResult = null;
        cachedToken = null;
        application = null;
        context = null;
    }
}
