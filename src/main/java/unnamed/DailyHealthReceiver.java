/*
 * The health app's side of the reminder protocol. The clock (alarms and countdowns) and the
 * calendar (forced alerts) send <APP>.cooperative.DAILY_OPEN and DAILY_END; each accepted
 * broadcast is checked on the scheduler (DelayedBroadcastTask kind 0: sender, run token,
 * freshness), ordered by eventCache and handled by handleReminder (DispatchTask kind 10): an open
 * of an enabled reminder opens the watch notification through HealthDispatcher.openNotification,
 * an end closes it, and each outcome goes back to the sender as DAILY_STATUS (kind, dispatchMode,
 * run, reminder, reminderKind, at, elapsed). start announces DAILY_HEALTH_READY to both hosts, so
 * that they resend an open that found the health app not running, and takes Device Space's pull
 * of the watch status (PULL_V1, answered by publishCard). Other parts of the health host
 * (live windows, Wi-Fi, battery, My Devices, the test reminder) hang on this object too; the
 * fields they read are here, their methods come with their files.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class DailyHealthReceiver extends BroadcastReceiver {
    public final Context context;
    public final SettingsCache settings;
    /** All reminder work runs here, one task at a time. */
    public final ScheduledThreadPoolExecutor scheduler;
    public final HealthDispatcher dispatcher;
    public final ReminderEventCache eventCache = new ReminderEventCache(new PayloadHandler(this, (byte) 2));
    /**
     * The reminders open on the watch, by "sender package:run", each with its open broadcast;
     * touched on the scheduler only.
     */
    public final LinkedHashMap<String, ActivityIntentKey> openReminders = new LinkedHashMap<>();
    /** True between start and release. */
    public volatile boolean active;
    /** True while this receiver is registered. */
    public volatile boolean registered;
    /*
     * The health host's other parts that the battery and sync callbacks read; each is set by the
     * part that starts it, and stays null while that part is off.
     */
    public volatile WechatNotificationProxy alarmSync;
    public volatile NotifyRemovalMonitor watchStatus;
    public volatile BatteryAlertMonitor remindSync;

    // The control channel's side (HookDispatcher.handleCommand): the parts of the health host
    // that a command switches, each null while its feature is not running, and what the status
    // reports about the test reminder and the last dispatch.
    public volatile DeviceCatalog deviceCatalog;
    public volatile WatchStatusCache deviceStatus;
    public volatile LiveWindowController liveSync;
    public volatile HealthDisconnectNotifier mydevicesSync;
    public volatile RawCommandReceiver rawCommand;
    public volatile SleepDndController sleepDnd;
    public volatile WifiSyncManager wifiSync;
    public final DispatchState dispatchState = new DispatchState();
    /** Test reminder ids come from here (HookDispatcher keeps them in their own range). */
    public final AtomicInteger idCounter = new AtomicInteger();
    /** The test reminder on its way, or null. */
    public volatile ScheduledTransfer healthTest;
    /** CommandChecker.SEND_STATES. */
    public volatile String testStatus = "IDLE";
    public volatile String lastSdkResult = "NONE";
    public volatile String lastDispatchMode = "NONE";
    public volatile String actionSource = "NONE";
    public volatile String lastActionSource = "NONE";
    /** How the watch was found (the device manager's source), UNKNOWN before. */
    public volatile String resolverSource = "UNKNOWN";
    public volatile boolean healthServiceBound;
    /** Device Space's pull of the watch status (WatchLinkReceiver type 2). */
    public WatchLinkReceiver cardPull;
    /** The watch's picture for a pull that asks for it; null without. */
    public volatile HealthWatchIconResolver watchIcons;
    public volatile boolean sdkObserverReady;

    public DailyHealthReceiver(Context context, SettingsCache settings, ScheduledThreadPoolExecutor scheduler, HealthDispatcher dispatcher) {
        this.context = context;
        this.settings = settings;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
    }

    public void start() {
        IntentFilter filter = new IntentFilter("io.github.exampledev.watchlink.cooperative.DAILY_OPEN");
        filter.addAction("io.github.exampledev.watchlink.cooperative.DAILY_END");
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        registered = true;
        active = true;
        // The action as WatchLinkReceiver type 2 checks it.
        WatchLinkReceiver pull = new WatchLinkReceiver(this, (byte) 2);
        context.registerReceiver(pull, new IntentFilter("io.github.exampledev.watchlink.mydevices.PULL_V1"), Context.RECEIVER_EXPORTED);
        cardPull = pull;
        for (SystemAppPackage host : new SystemAppPackage[] {SystemAppPackage.CLOCK, SystemAppPackage.CALENDAR}) {
            try {
                TimeWindows.send(context, TimeWindows.intentFor(
                        "io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY", host.packageName));
            } catch (RuntimeException e) {
                Logger.warn("DAILY_HEALTH_CONTROL_UNAVAILABLE", e);
            }
        }
        Logger.log("DAILY_HEALTH_READY", Log.INFO);
    }

    public void release() {
        active = false;
        WatchLinkReceiver pull = cardPull;
        cardPull = null;
        if (pull != null) {
            try {
                context.unregisterReceiver(pull);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        SystemAppPackage sender = SystemAppPackage.fromPackageName(getSentFromPackage());
        if (!active || intent == null || (sender != SystemAppPackage.CLOCK && sender != SystemAppPackage.CALENDAR)
                || !context.getPackageName().equals(intent.getPackage())) {
            return;
        }
        // The sender is read before goAsync, which takes the pending result that carries it.
        int uid = getSentFromUid();
        PendingResult pending = goAsync();
        try {
            scheduler.execute(new DelayedBroadcastTask(this, sender, uid, sender.packageName,
                    new Intent(intent), intent.getAction(), System.currentTimeMillis(), SystemClock.elapsedRealtime(), pending));
        } catch (RejectedExecutionException e) {
            pending.finish();
        }
    }

    /** Whether the reminder kind that source sends is switched on. */
    public boolean isEnabled(SystemAppPackage source, String reminderKind) {
        if (source == SystemAppPackage.CALENDAR) {
            return settings.getFlag("calendar_reminder_enabled");
        }
        return settings.getFlag("TIMER".equals(reminderKind) ? "countdown_enabled" : "daily_reminder_enabled");
    }

    /** Opens or closes the watch reminder that a host's DAILY_OPEN or DAILY_END asks for. */
    public void handleReminder(SystemAppPackage source, Intent intent) {
        String run = intent.getStringExtra("run");
        int reminder = intent.getIntExtra("reminder", 0);
        String reminderKind = intent.getStringExtra("reminderKind");
        String key = source.packageName + ":" + run;
        if ("io.github.exampledev.watchlink.cooperative.DAILY_END".equals(intent.getAction())) {
            ActivityIntentKey open = openReminders.remove(key);
            if (open != null && intent.getBooleanExtra("closeWatch", false)) {
                dispatcher.closeNotification(reminder, run, "");
            }
            sendStatus(source, reminderKind, run, reminder, "ENDED", null);
            return;
        }
        if (!isEnabled(source, reminderKind)) {
            sendStatus(source, reminderKind, run, reminder, "DISABLED", null);
            return;
        }
        String title = intent.getStringExtra("title");
        int snoozeMinutes = intent.getIntExtra("snoozeMinutes", 0);
        DispatchResult result = dispatcher.openNotification(run, reminder, intent.getLongExtra("at", 0L),
                title == null ? "" : title, new ReminderTiming(5, snoozeMinutes), "", null);
        if (result == null) {
            sendStatus(source, reminderKind, run, reminder, "FAILED", null);
            return;
        }
        if (!result.success) {
            sendStatus(source, reminderKind, run, reminder, result.reason.isEmpty() ? "FAILED" : result.reason, result.mode);
            return;
        }
        openReminders.put(key, new ActivityIntentKey(source, intent));
        sendStatus(source, reminderKind, run, reminder, "DIRECT_SDK".equals(result.mode) ? "SENT_DIRECT" : "SENT", result.mode);
    }

    /**
     * Ends the open watch reminders of one host when its switch goes off: the countdowns (timers
     * true) or the alarms (false) of the clock, or the calendar's alerts. Each is closed on the
     * watch and its host is told DISABLED.
     */
    public void completePending(StartupSource source, boolean timers) {
        SystemAppPackage host = source == StartupSource.CALENDAR ? SystemAppPackage.CALENDAR : SystemAppPackage.CLOCK;
        ArrayList<Map.Entry<String, ActivityIntentKey>> done = new ArrayList<>();
        for (Map.Entry<String, ActivityIntentKey> entry : openReminders.entrySet()) {
            ActivityIntentKey open = entry.getValue();
            boolean timer = "TIMER".equals(open.intent.getStringExtra("reminderKind"));
            if (open.key == host && (host == SystemAppPackage.CALENDAR || timer == timers)) {
                done.add(entry);
            }
        }
        for (Map.Entry<String, ActivityIntentKey> entry : done) {
            openReminders.remove(entry.getKey());
            Intent open = entry.getValue().intent;
            String run = open.getStringExtra("run");
            int reminder = open.getIntExtra("reminder", 0);
            dispatcher.closeNotification(reminder, run, "");
            sendStatus(host, open.getStringExtra("reminderKind"), run, reminder, "DISABLED", null);
        }
    }

    /**
     * Whether a part other than Wi-Fi sync waits on the watch's data: the status cache, once
     * started, reads the battery packets.
     */
    public boolean hasPendingWork() {
        WatchStatusCache status = deviceStatus;
        return active && status != null && status.started;
    }

    /**
     * A message from the watch (its device name and bytes), from the host's data listener (direct)
     * or from the hooked receive path: battery packets go to the status cache (PayloadHandler
     * kind 1), and every message to Wi-Fi sync, which picks out the watch's acks.
     */
    public void onDeviceData(boolean direct, String device, byte[] data) {
        if (hasPendingWork()) {
            new PayloadHandler(this, (byte) 1).accept(device, data);
        }
        WifiSyncManager wifi = wifiSync;
        if (wifi != null) {
            wifi.onWatchMessage(device, data);
        }
    }

    /**
     * Whether a reminder can go to the watch now: WATCH_DISCONNECTED without a connected watch,
     * READY_SUPPORTED_UNSET with one (its reminder capability is not read), UNKNOWN without the
     * host's device list; with the connected watch's MAC.
     */
    public ReadyState queryReadyState() {
        DeviceCatalog devices = deviceCatalog;
        if (devices == null) {
            return new ReadyState("UNKNOWN", "");
        }
        WifiDeviceSnapshot device = devices.findDeviceInfo();
        if (!device.connected || device.mac == null || device.mac.isEmpty()) {
            return new ReadyState("WATCH_DISCONNECTED", "");
        }
        return new ReadyState("READY_SUPPORTED_UNSET", device.mac);
    }

    /** CANCEL_TEST: closes the test reminder on the watch, if one is on its way. */
    public void closeHealthTest() {
        ScheduledTransfer test = healthTest;
        if (test == null) {
            return;
        }
        healthTest = null;
        test.isCancelled = true;
        if (test.timeoutFuture != null) {
            test.timeoutFuture.cancel(false);
        }
        dispatcher.closeNotification(test.priority, test.key, "");
        testStatus = "CLOSED";
        Logger.log("HEALTH_TEST_FINISHED result=CLOSED", Log.INFO);
    }

    public void publishCard(WatchStatus status, boolean force) {
        publishCard(status, force, false);
    }

    /**
     * Feeds Device Space the watch's status: <APP>.mydevices.SYNC_V1 to its package with
     * ready, status, battery (-1 unknown), charging, updatedAt, force, at and elapsed, and the
     * watch's card id ("watchlink_watch_" and its identity token) and name; with image also its
     * picture as HealthWatchIconResolver gives it. Sent only while the card is switched on; force
     * marks an answer to the card's pull.
     */
    public void publishCard(WatchStatus status, boolean force, boolean image) {
        if (!active || status == null || !settings.getFlag("mydevices_card_enabled")) {
            return;
        }
        String mac = deviceStatus == null ? "" : deviceStatus.deviceMac;
        String token = WatchIdentity.EMPTY.derive(mac).token;
        // WatchDeviceInfo holds productType, HiLink id, model and sub-model id as rssi, model,
        // firmwareVersion and address (DeviceCatalog.findDevice's order).
        WatchDeviceInfo watch = image && watchIcons != null && deviceCatalog != null ? deviceCatalog.findDevice(mac, false) : null;
        NamedBlob picture = watch == null ? null : watchIcons.resolveIcon(watch.rssi, watch.model, watch.firmwareVersion, watch.address, watch.name);
        Intent card = TimeWindows.intentFor("io.github.exampledev.watchlink.mydevices.SYNC_V1", "com.heytap.mydevices")
                .putExtra("deviceId", token.isEmpty() ? null : "watchlink_watch_" + token)
                .putExtra("name", status.deviceName)
                .putExtra("image", picture == null ? null : picture.data)
                .putExtra("ready", status.ready)
                .putExtra("status", status.statusText)
                .putExtra("battery", status.batteryLevel)
                .putExtra("charging", status.charging)
                .putExtra("updatedAt", status.updatedAt)
                .putExtra("force", force)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
        try {
            TimeWindows.send(context, card);
        } catch (RuntimeException e) {
            Logger.warn("MYDEVICES_SYNC_FAILED", e);
        }
    }

    public void sendStatus(SystemAppPackage host, String reminderKind, String run, int reminder, String kind, String dispatchMode) {
        Intent status = TimeWindows.intentFor("io.github.exampledev.watchlink.cooperative.DAILY_STATUS", host.packageName)
                .putExtra("kind", kind)
                .putExtra("run", run)
                .putExtra("reminder", reminder)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
        if (reminderKind != null) {
            status.putExtra("reminderKind", reminderKind);
        }
        if (dispatchMode != null) {
            status.putExtra("dispatchMode", dispatchMode);
        }
        try {
            TimeWindows.send(context, status);
        } catch (RuntimeException e) {
            Logger.warn("DAILY_HEALTH_CONTROL_UNAVAILABLE", e);
        }
        Logger.log("DAILY_HEALTH_STATUS result=".concat(kind), Log.INFO);
    }
}
