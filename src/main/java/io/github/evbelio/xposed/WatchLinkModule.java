/*
 * The hook module's entry, listed in META-INF/xposed/java_init.list. The libxposed framework
 * creates it once per host process, attaches itself and then reports the process and each loaded
 * package. For the first package of a process it keeps the host's class loader and starts that
 * package's feature roots: one start method per host package (scope.list), one line per root.
 * Roots that need a Context wait for the host's Application through onApplication.
 */
package io.github.evbelio.xposed;

import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import unnamed.AccountProvider;
import unnamed.AppAttachListener;
import unnamed.AlarmHookScanner;
import unnamed.AlarmReflectionNames;
import unnamed.BooleanDispatcher;
import unnamed.ClassMapStore;
import unnamed.ClockEarlyHook;
import unnamed.ClockServiceHook;
import unnamed.ContextHelper;
import unnamed.DiagnosticsResponder;
import unnamed.HealthPurifier;
import unnamed.HealthSyncHooks;
import unnamed.HealthSyncManager;
import unnamed.HealthSyncReceiver;
import unnamed.DeferredJob;
import unnamed.LiveWindowController;
import unnamed.Logger;
import unnamed.MyDevicesCardHook;
import unnamed.MyDevicesCardHooks;
import unnamed.NotificationDaemonHook;
import unnamed.LiveCardManager;
import unnamed.ReminderInstaller;
import unnamed.SettingsCache;
import unnamed.SleepDndController;
import unnamed.WifiQueryHook;
import unnamed.ForceAlertController;
import unnamed.ForceAlertDexScanner;
import unnamed.TimerClockReceiver;
import unnamed.BatteryAlertConsumer;
import unnamed.BatteryAlertMonitor;
import unnamed.CommandChecker;
import unnamed.DailyHealthReceiver;
import unnamed.DeviceCatalog;
import unnamed.DeviceStatusTarget;
import unnamed.HealthDispatcher;
import unnamed.HealthDisconnectNotifier;
import unnamed.HookDispatcher;
import unnamed.HealthWatchIconResolver;
import unnamed.MyDevicesPanelController;
import unnamed.NamedThreadFactory;
import unnamed.NotifyRemovalMonitor;
import unnamed.RawCommandReceiver;
import unnamed.RecordPayload;
import unnamed.WatchDeviceResolver;
import unnamed.WatchLinkReceiver;
import unnamed.WatchStatusCache;
import unnamed.WechatNotificationProxy;
import unnamed.WifiSyncManager;
import unnamed.XposedHookHandler;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class WatchLinkModule extends XposedModule {
    public static final String HEALTH = "com.huawei.health";
    public static final String OPPO_HEALTH = "com.heytap.health";
    public static final String CLOCK = "com.coloros.alarmclock";
    public static final String CALENDAR = "com.coloros.calendar";
    public static final String SMART_SERVICES = "com.oplus.pantanal.ums";
    public static final String MY_DEVICES = "com.heytap.mydevices";
    public static final String WIRELESS_SETTINGS = "com.oplus.wirelesssettings";
    /** Huawei Health: the class whose static factory gives the device manager, and the plugin holding the device API. */
    static final String DEVICE_MANAGER = "com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager.HwDeviceMgrInterface";
    static final String DEVICE_PLUGIN = "com.huawei.haf.bundle.AppBundlePluginProxy";
    /** Huawei Health: the device status push manager, whose charge put method DeviceStatusTarget finds. */
    static final String STATUS_PUSH_MANAGER = "com.huawei.hwdevice.phoneprocess.mgr.hwdevicestatusmgr.HwDeviceStatusPushManager";
    /** The remote-preferences group that the settings app writes and every host reads. */
    public static final String PREFS_GROUP = "watchlink";
    /** The health-sync actions' prefix (SESSION_V4, PULL_V1, CONTROL_V1, DATA_CHANGED_V1). */
    static final String APP_ACTION = "io.github.exampledev.watchlink.healthsync.";
    /** The host's own preferences under a SettingsCache, where the app's control commands store a switch. */
    public static final String HOST_PREFS = "io.github.exampledev.watchlink.host_settings_v1";
    /** Huawei Health's process of the notification listener (the daemon). */
    public static final String HEALTH_DAEMON = HEALTH + ":DaemonService";
    /** Huawei Health's process of the watch service (live windows). */
    public static final String HEALTH_PHONE = HEALTH + ":PhoneService";
    /** Read by the roots' callbacks; it carries no flag bits. */
    public static final int DEFAULT_FLAGS = 0;

    /** The host's application context, once it exists. */
    public volatile Context appContext;
    /** The first package's class loader. */
    public volatile ClassLoader hostClassLoader;
    /** This process's name, e.g. "com.huawei.health:PhoneService". */
    public volatile String processName;
    public volatile String packageName;
    /** Clock: the early ring capture, null when the clock's classes have another shape. */
    public volatile ClockEarlyHook clockEarlyHook;
    /** Both health apps: the health-data sync (source in Huawei Health, import in OPPO Health). */
    public volatile HealthSyncManager healthSync;
    /** My Devices: the card hooks (AppAttachListener mode 1). */
    public volatile MyDevicesCardHooks myDevicesCards;
    /** Huawei Health :DaemonService: the notification daemon. */
    public volatile NotificationDaemonHook notificationDaemon;
    /** Clock: the countdown receiver. */
    public volatile TimerClockReceiver clockTimers;
    /** Clock: the alarm ring capture and its reminder receiver (alarmHook.overlay). */
    public volatile ClockServiceHook clockAlarms;
    /** Huawei Health (every process, once the Application exists): WatchLink's switches over the host's own prefs. */
    public volatile SettingsCache settings;
    /** Huawei Health: the one-at-a-time worker of the reminder hub and its parts. */
    public volatile ScheduledThreadPoolExecutor scheduler;
    /** Huawei Health: the watch's notifications and device commands through the host's device manager. */
    public volatile HealthDispatcher dispatcher;
    /** Huawei Health: the host's device list (the connected watch), null when its classes have another shape. */
    public volatile DeviceCatalog deviceCatalog;
    /** Huawei Health: the reminder hub holding the other parts; started in :PhoneService only. */
    public volatile DailyHealthReceiver healthReceiver;
    /** Huawei Health (every process): the background trimming. */
    public volatile HealthPurifier purifier;

    public WatchLinkModule() {
    }

    /** The process's Application context, or null before the host has created it. */
    public static Context currentApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : ((Application) app).getApplicationContext();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public SharedPreferences remotePreferences() {
        return getRemotePreferences(PREFS_GROUP);
    }

    /** The WatchLink app's uid (the only sender the hosts' control receivers accept), or -1. */
    public static int appUid(Context context) {
        try {
            return context.getPackageManager().getPackageUid(DiagnosticsResponder.APP_PACKAGE, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The host's APK files (base, then splits): the dex scans' inputs and their caches' keys. */
    public static String[] apkPaths(Context context) {
        android.content.pm.ApplicationInfo info = context.getApplicationInfo();
        String[] splits = info.splitSourceDirs == null ? new String[0] : info.splitSourceDirs;
        String[] paths = new String[splits.length + 1];
        paths[0] = info.sourceDir;
        System.arraycopy(splits, 0, paths, 1, splits.length);
        return paths;
    }

    /** A host's switches: the remote preferences over the host's own. */
    public SettingsCache hostSettings(Context context) {
        return new SettingsCache(remotePreferences(), context.getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE));
    }

    @Override
    public void onModuleLoaded(ModuleLoadedParam param) {
        processName = param.getProcessName();
    }

    @Override
    public void onPackageLoaded(PackageLoadedParam param) {
        if (!param.isFirstPackage()) {
            return;
        }
        packageName = param.getPackageName();
        hostClassLoader = param.getClassLoader();
        if (processName == null) {
            processName = packageName;
        }
        ClassLoader loader = hostClassLoader;
        switch (packageName) {
            case HEALTH:
                startHealth(loader);
                break;
            case OPPO_HEALTH:
                startOppoHealth(loader);
                break;
            case CLOCK:
                startClock(loader);
                break;
            case CALENDAR:
                startCalendar(loader);
                break;
            case SMART_SERVICES:
                startSmartServices(loader);
                break;
            case MY_DEVICES:
                startMyDevices(loader);
                break;
            case WIRELESS_SETTINGS:
                startWirelessSettings(loader);
                break;
            default:
                return;
        }
        // Every process keeps its own journal; the one the export names answers the app's diagnostics
        // read: Huawei Health's :PhoneService, the main process elsewhere.
        onApplication(app -> {
            ContextHelper.init(app, processName);
            if (processName.equals(HEALTH.equals(packageName) ? HEALTH_PHONE : packageName)) {
                DiagnosticsResponder.register(app);
            }
        });
    }

    /** Huawei Health: every process (main, :PhoneService, :DaemonService, :widgetProvider). */
    protected void startHealth(ClassLoader loader) {
        startHealthHub(loader);
        startPurifier(loader);
        startHealthSource(loader);
        startHealthDaemon(loader);
    }

    /** OPPO Health: main and database-engine processes. */
    protected void startOppoHealth(ClassLoader loader) {
        startOppoHealthUi(loader);
    }

    protected void startClock(ClassLoader loader) {
        clockEarlyHook = ClockEarlyHook.install(this, loader);
        startClockReminders(loader);
    }

    /** Calendar forced alerts and to-dos. */
    protected void startCalendar(ClassLoader loader) {
        onApplication(app -> {
            ReminderInstaller installer = new ReminderInstaller(this, loader, appUid(app));
            try {
                new ForceAlertController(app, installer, ForceAlertDexScanner.loadAlertConfig(new ClassMapStore(app, "calendar"), apkPaths(app)))
                        .installHooks(installer, hostSettings(app), null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.warn("REMINDER_CALENDAR_UNAVAILABLE", e);
            }
        });
    }

    /** Fluid-cloud cards and game flashback. */
    protected void startSmartServices(ClassLoader loader) {
        ReminderInstaller hooks = new ReminderInstaller(this, loader, -1);
        onApplication(app -> new LiveCardManager(app, hostSettings(app), apkPaths(app)).init(hooks, null));
    }

    /** The watch card, tap routing and native panel in Device Space. */
    protected void startMyDevices(ClassLoader loader) {
        MyDevicesCardHook card = MyDevicesCardHook.create(this, loader, remotePreferences());
        ReminderInstaller hooks = new ReminderInstaller(this, loader, -1);
        onApplication(app -> card.attach(app, hostSettings(app), hooks, apkPaths(app)));
        onApplication(new AppAttachListener(this, loader, (byte) 1));
    }

    /** Health's Wi-Fi query. */
    protected void startWirelessSettings(ClassLoader loader) {
        onApplication(app -> WifiQueryHook.install(this, app));
    }

    /** Reminder hub, watch status, battery, Wi-Fi and control receivers. */
    private void startHealthHub(ClassLoader loader) {
        onApplication(app -> {
            int appUid = appUid(app);
            settings = hostSettings(app);
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("WatchLink-health"));
            ReminderInstaller installer = new ReminderInstaller(this, loader, appUid);
            RecordPayload payload = new RecordPayload(DEVICE_MANAGER);
            payload.pluginClassName = DEVICE_PLUGIN;
            dispatcher = new HealthDispatcher(app, installer, payload);
            deviceCatalog = deviceCatalog(installer, payload);
            DailyHealthReceiver hub = new DailyHealthReceiver(app, settings, scheduler, dispatcher);
            hub.deviceCatalog = deviceCatalog;
            healthReceiver = hub;
            // The watch link (device manager, phone service) lives in :PhoneService; one process takes the broadcasts.
            if (!HEALTH_PHONE.equals(processName)) {
                return;
            }
            WatchStatusCache status = new WatchStatusCache(app.getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE), deviceCatalog, scheduler);
            status.start();
            // The watch's charging state: the push manager's charge put method, as its scan found it.
            try {
                installer.addCallbackHook("health.status.charge", ReminderInstaller.findMethod(installer.loadClass(STATUS_PUSH_MANAGER),
                        DeviceStatusTarget.loadOrScan(new ClassMapStore(app, "health"), apkPaths(app)).putMethod, void.class, false,
                        String.class, int.class), new XposedHookHandler(status));
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.warn("HEALTH_CHARGE_HOOK_UNAVAILABLE", e);
            }
            IntentFilter statusActions = new IntentFilter("com.huawei.bone.action.BATTERY_LEVEL");
            statusActions.addAction("com.huawei.bone.action.CONNECTION_STATE_CHANGED");
            app.registerReceiver(new WatchLinkReceiver(status, (byte) 11), statusActions, Context.RECEIVER_NOT_EXPORTED);
            hub.deviceStatus = status;
            status.listener = new BatteryAlertConsumer(hub, (byte) 0); // the watch's battery alerts on the phone
            // OPPO Health's device tab asks for the watch card (DEVICE_V1, WatchLinkReceiver type 4).
            hub.watchIcons = new HealthWatchIconResolver(app, this, remotePreferences()); // also the pull's picture
            MyDevicesPanelController card = new MyDevicesPanelController(app, scheduler, settings, status, hub.watchIcons);
            card.receiver = new WatchLinkReceiver(card, (byte) 4);
            app.registerReceiver(card.receiver, new IntentFilter("io.github.exampledev.watchlink.healthsync.DEVICE_V1"), Context.RECEIVER_EXPORTED);
            hub.rawCommand = new RawCommandReceiver(dispatcher, deviceCatalog, scheduler, settings.getFlag("raw_command_debug_enabled"));
            app.registerReceiver(hub.rawCommand, new IntentFilter(RawCommandReceiver.ACTION), Context.RECEIVER_EXPORTED);
            hub.wifiSync = new WifiSyncManager(app, 0, settings, dispatcher, deviceCatalog, false, scheduler);
            hub.wifiSync.start(appUid);
            BatteryAlertMonitor battery = new BatteryAlertMonitor(app, settings, scheduler);
            battery.monitoring = true;
            app.registerReceiver(new WatchLinkReceiver(battery, (byte) 3), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            hub.remindSync = battery;
            hub.mydevicesSync = new HealthDisconnectNotifier(app, settings, scheduler);
            // Its two switches reach it through the settings cache (PrefsChangeDispatcher kind 2).
            settings.cachedConfigQ = new BooleanDispatcher(hub.mydevicesSync, (byte) 0);
            settings.cachedConfigR = new BooleanDispatcher(hub.mydevicesSync, (byte) 1);
            // Started with the watch's link state (WatchLinkReceiver type 5); each step checks its own switch.
            hub.mydevicesSync.refreshBluetoothState();
            hub.mydevicesSync.started = true;
            IntentFilter linkActions = new IntentFilter("com.huawei.bone.action.CONNECTION_STATE_CHANGED");
            linkActions.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            app.registerReceiver(new WatchLinkReceiver(hub.mydevicesSync, (byte) 5), linkActions, Context.RECEIVER_NOT_EXPORTED);
            hub.watchStatus = new NotifyRemovalMonitor(app, settings, deviceCatalog, scheduler);
            hub.watchStatus.start();
            hub.alarmSync = new WechatNotificationProxy(app, settings, hub.mydevicesSync, scheduler);
            hub.alarmSync.start();
            new WatchDeviceResolver(app, deviceCatalog, scheduler).start();
            // Sleep linkage: the host's sleep callback that hands it sleep/wake is named in no file.
            SleepDndController sleep = hub.sleepDnd = new SleepDndController(app, settings, scheduler, deviceCatalog);
            sleep.featureEnabled = true; // nothing else turns it on; each step checks its own switch
            sleep.dndReader.start();
            hub.mydevicesSync.eventSink = sleep;
            hub.start();
            CommandChecker.registerHealthReceiver(app, appUid, scheduler, new HookDispatcher(hub, (byte) 0));
        });
    }

    /** The host's device list, or null when its classes are not found in the shape the catalog reads. */
    private static DeviceCatalog deviceCatalog(ReminderInstaller installer, RecordPayload payload) {
        try {
            return new DeviceCatalog(installer, payload);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Background trimming and sleep linkage. */
    private void startPurifier(ClassLoader loader) {
        HealthPurifier purifier = this.purifier = new HealthPurifier(this, loader, processName, remotePreferences());
        purifier.init(null);
        onApplication(purifier::onAppCreated);
    }

    /** The notification daemon and live windows: startDaemon once the Application exists. */
    private void startHealthDaemon(ClassLoader loader) {
        if (HEALTH_DAEMON.equals(processName) || HEALTH_PHONE.equals(processName)) {
            onApplication(new AppAttachListener(this, loader, (byte) 0));
        }
    }

    /** The health-sync source side. */
    private void startHealthSource(ClassLoader loader) {
        // The sync source reads HiHealth's database in the main process (the watch link's :PhoneService answers WATCH_ID_V1).
        if (HEALTH.equals(processName)) {
            onApplication(app -> installHealthSync(app, loader));
        }
    }

    /** OPPO Health's device tab, panels, cards and startup guard. */
    private void startOppoHealthUi(ClassLoader loader) {
        onApplication(app -> new DeferredJob(this, new AtomicBoolean(), (byte) 20).run()); // health sync
        // The UI hooks and their startup guard belong to the main (UI) process only.
        if (OPPO_HEALTH.equals(processName)) {
            onApplication(app -> new AccountProvider(app, remotePreferences(), this, loader).start());
        }
    }

    /** Alarm rings and countdowns to the watch. */
    private void startClockReminders(ClassLoader loader) {
        onApplication(app -> {
            SettingsCache settings = hostSettings(app);
            ReminderInstaller installer = new ReminderInstaller(this, loader, appUid(app));
            clockTimers = new TimerClockReceiver(app, settings);
            clockTimers.start(installer, apkPaths(app), null);
            try {
                AlarmReflectionNames names = AlarmHookScanner.loadOrScanHooks(new ClassMapStore(app, "clock"), apkPaths(app));
                Class<?> occurrence = installer.loadClass(names.occurrenceClass);
                Class<?> service = installer.loadClass("com.oplus.alarmclock.alert.AlarmService");
                ClockServiceHook alarms = clockAlarms = new ClockServiceHook(installer, occurrence, installer.loadClass(names.alarmModelClass), service, names);
                // The provider, klaxon and service hooks take the service class where their parameter says model.
                alarms.hookClockProvider(installer, occurrence, service, names, clockEarlyHook);
                alarms.attachListener();
                alarms.alarmHook.start(app, settings);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.warn("REMINDER_CLOCK_UNAVAILABLE", e);
            }
        });
    }

    /** Builds the notification daemon and live pipeline in Huawei Health. */
    public void startDaemon(ClassLoader loader, Context context, String threadName) {
        try {
            if (HEALTH_DAEMON.equals(processName)) {
                NotificationDaemonHook daemon = new NotificationDaemonHook(context, context.getSharedPreferences(HOST_PREFS, 0), this, loader);
                daemon.install();
                notificationDaemon = daemon;
            } else {
                LiveWindowController live = new LiveWindowController(context, settings, scheduler);
                live.deviceCatalog = deviceCatalog;
                live.start();
                healthReceiver.liveSync = live;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logError("DAEMON_INSTALL_FAILED", e);
        }
    }

    /** Installs the health-data sync once the host's context exists. */
    public void installHealthSync(Context context, ClassLoader loader) {
        SharedPreferences prefs = remotePreferences();
        boolean oppo = OPPO_HEALTH.equals(packageName);
        // One process imports (OPPO Health's main) or serves (Huawei Health's main); the others keep the SQL and HRV hooks.
        if (!oppo || OPPO_HEALTH.equals(processName)) {
            HealthSyncManager sync = new HealthSyncManager(context, prefs, this, loader);
            sync.receiver = new HealthSyncReceiver(sync, (byte) 0);
            IntentFilter actions = new IntentFilter(APP_ACTION + "SESSION_V4");
            actions.addAction(APP_ACTION + "PULL_V1");
            actions.addAction(APP_ACTION + "CONTROL_V1");
            actions.addAction(APP_ACTION + "DATA_CHANGED_V1");
            context.registerReceiver(sync.receiver, actions, Context.RECEIVER_EXPORTED);
            if (oppo) {
                prefs.registerOnSharedPreferenceChangeListener(sync.prefsListener);
            }
            healthSync = sync;
        }
        if (oppo) {
            new Thread(new DeferredJob(this, new HealthSyncHooks(context, prefs, this, loader), (byte) 19), "WatchLink-healthsync-hooks").start();
        }
    }

    /**
     * Runs the action with the host's Application: now if it exists, else right after the host's
     * Instrumentation.callApplicationOnCreate, once.
     */
    public void onApplication(Consumer<Application> action) {
        Context context = currentApplicationContext();
        if (context instanceof Application) {
            action.accept((Application) context);
            return;
        }
        try {
            Method create = Instrumentation.class.getDeclaredMethod("callApplicationOnCreate", Application.class);
            AtomicBoolean done = new AtomicBoolean();
            XposedInterface.HookHandle[] handle = new XposedInterface.HookHandle[1];
            handle[0] = hook(create).intercept(chain -> {
                Object result = chain.proceed();
                if (done.compareAndSet(false, true)) {
                    handle[0].unhook();
                    action.accept((Application) chain.getArg(0));
                }
                return result;
            });
        } catch (NoSuchMethodException e) {
            action.accept(null);
        }
    }
}
