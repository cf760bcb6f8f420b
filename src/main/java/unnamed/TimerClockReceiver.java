/*
 * Mirrors the system clock's running and paused countdown timers onto a watch, through live-window
 * payloads and cooperative reminder intents sent to the health app. start() brings up the timer
 * thread, finds the clock's hook targets from a fingerprinted cache or by scanning its dex files,
 * installs hooks, and registers for status broadcasts. refreshState() attaches a content observer
 * to the timer schedule, and queryTimers() feeds scheduleAlerts(), which sends at most three
 * windows and re-arms pollTask. When a timer rings, onStartTimer() creates a reminder, and
 * onReceive() tracks its delivery and turns a watch-side DISMISS or SNOOZE into a native stop.
 * Nearly all work runs on handler, which stays null until start() has run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Acts as a receiver only between start(), which registers it on the timer thread, and release(),
 * which unregisters it.
 */
public final class TimerClockReceiver extends BroadcastReceiver {
    public final Context context;
    public final SettingsCache settings;
    /**
     * Started exactly once in start(). Its looper backs handler, so both posted tasks and
     * registered broadcasts run on this thread.
     */
    public final HandlerThread timerThread = new HandlerThread("WatchLink-clock-timer");
    /**
     * Used only to post TimerRestartTask, so native stop and restart calls run on the main looper
     * rather than on the timer thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Uri timerScheduleUri =
            Uri.parse("content://com.coloros.alarmclock.alarmclock/timer_schedule");
    /**
     * queryTimers reads these columns by position: state at 3, alert_time at 4 for running timers,
     * and pause_remain_time at 5 for paused ones. Reordering the array breaks those reads.
     */
    public static final String[] timerColumns = {
            "_id",
            "first_start_time",
            "duration",
            "state",
            "alert_time",
            "pause_remain_time"
    };
    /**
     * Its entries map holds the timers that currently have a live window. scheduleAlerts replaces
     * the whole map each round and compares old keys with new ones.
     */
    public final RepeatThrottle timerStore = new RepeatThrottle((byte) 0);
    /**
     * Volatile because refreshState writes it while onStartTimer and onReceive read it as an entry
     * gate.
     */
    public volatile boolean countdownEnabled;
    /**
     * Set once by release() and never cleared. Every entry point returns early once it is true.
     */
    public volatile boolean released;
    /**
     * Null until start() runs. stopObserving, clearActive and the scheduling code dereference it
     * without a check.
     */
    public Handler handler;
    /**
     * Resolved from the scan's stop name in registerHooks. While it is null, onReceive ignores
     * DISMISS and SNOOZE, and restartOnSnooze stays false.
     */
    public Method nativeStopMethod;
    public boolean restartOnSnooze;
    /**
     * Non-null only after the content observer registered successfully. queryTimers does nothing
     * while it is null.
     */
    public ObserverRef observer;
    /**
     * The reminder for the timer that is ringing now. onStartTimer sets it; clearActive, release
     * and a disabled countdown clear it. onReceive acts only while lastReminder is this same
     * object.
     */
    public volatile WeakCallbackRef activeReminder;
    public WeakCallbackRef pendingReminder;
    public WeakCallbackRef lastReminder;
    public boolean receiverRegistered;
    /**
     * Earliest value among the filtered active timers from the last successful query. It is
     * Long.MAX_VALUE when no timer qualifies or when observing has stopped.
     */
    public volatile long nextAlertTime = Long.MAX_VALUE;
    public StartupHookInstaller callback;
    /**
     * While it refers to an object, onStartTimer also stores each new reminder in pendingReminder.
     */
    public WeakReference ownerRef = new WeakReference(null);
    /**
     * endDailyReminder cancels stopTask, while scheduleAlerts and a failed query repost pollTask.
     */
    public final HandlerTask stopTask = new HandlerTask(this, (byte) 1);
    public final HandlerTask pollTask = new HandlerTask(this, (byte) 2);

    public TimerClockReceiver(Context context, SettingsCache settings) {
        // Starts empty, so the first scheduleAlerts round has no previous windows to end.
        timerStore.entries = new LinkedHashMap();
        this.context = context;
        this.settings = settings;
    }

    /**
     * Filters and sorts the timers and keeps the first three. The collector fills activeRepeats
     * and the payload list and receives receiverRefreshed. The method then ends windows that
     * dropped out, sends the rest, and schedules the next poll.
     */
    public final void scheduleAlerts(List timers, boolean receiverRefreshed) {
        // Both clocks are read once, so every payload in this round shares one instant. nowUptime
        // also anchors the poll delay below.
        long nowUptime = SystemClock.elapsedRealtime();
        long nowEpoch = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        RepeatThrottle store = timerStore;
        LinkedHashMap activeRepeats = new LinkedHashMap();
        ArrayList alertTimerPayloads = new ArrayList();
        // At most three upcoming timers get a live window.
        timers.stream()
                .filter(new TimerPredicates((byte) 0))
                .filter(new LongPredicates(nowUptime, (byte) 8))
                .sorted(Comparator.comparing(new KeyFunctions((byte) 19))
                        .thenComparingLong(new LongFunctions((byte) 15))
                        .thenComparingLong(new LongFunctions((byte) 16)))
                .limit(3L)
                .forEach(new TimerCardBuilder(store, receiverRefreshed, nowUptime,
                        activeRepeats, alertTimerPayloads, nowEpoch, zone));
        // A key that was in the previous round but was not collected now gets an end payload. With
        // old keys {a, b} and new keys {b, c}, only a is closed.
        List closed = new ArrayList();
        for (String key : (Set<String>) store.entries.keySet()) {
            if (!activeRepeats.containsKey(key)) closed.add(RepeatThrottle.clockTimerPayload(key));
        }
        store.entries = activeRepeats;
        // End payloads are sent before the new or updated windows.
        closed.addAll(alertTimerPayloads);
        for (Object payload : closed) {
            // Each send has its own catch, so one failing payload does not stop the others.
            try {
                WatchLinkUtils2.postNotification(context, (LiveWindowPayload) payload);
            } catch (RuntimeException ex) {
                Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
            }
        }
        // Removing the callback first keeps at most one pollTask pending.
        handler.removeCallbacks(pollTask);
        // The next poll fires at the smallest per-entry value. For a value of nowUptime + 500 the
        // delay is 500 ms, and a value already in the past is clamped to 1 ms. With no entries, no
        // poll is scheduled.
        long delay = store.entries.values().stream()
                .mapToLong(new LongFunctions((byte) 14))
                .min()
                .orElse(Long.MAX_VALUE);
        if (delay != Long.MAX_VALUE) {
            handler.postDelayed(pollTask, Math.max(1L, delay - nowUptime));
        }
    }

    /**
     * Must run after start(), because the scheduleAlerts call touches handler.
     */
    public final void stopObserving() {
        if (observer != null) {
            try {
                context.getContentResolver().unregisterContentObserver(observer);
            } catch (RuntimeException ex) {
                Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
            }
        }
        // Cleared even when unregistering threw, so refreshState will try a fresh registration
        // next time.
        observer = null;
        nextAlertTime = Long.MAX_VALUE;
        // Passing an empty list ends every open live window and cancels the pending pollTask.
        scheduleAlerts(Collections.emptyList(), false);
    }

    public final void release() {
        // Set first, so calls that arrive during teardown already return early.
        released = true;
        activeReminder = null;
        // Drops the HandlerTask that start() installed there.
        settings.timerListener = null;
        if (receiverRegistered) {
            try {
                // Ignoring IllegalArgumentException lets release() tolerate a receiver the
                // platform no longer holds.
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Skipped when start() never ran, because there is no handler. Otherwise task 3 runs after
        // work already queued on the timer thread.
        if (handler != null) handler.post(new HandlerTask(this, (byte) 3));
    }

    public final void refreshState() {
        if (released) return;
        // The countdown feature needs both the setting and an available health app. If either is
        // missing, the active reminder is dropped and the daily reminder is ended.
        countdownEnabled = settings.getBoolean("countdown_enabled")
                && WatchLinkUtils.isAppAvailable(context, SystemAppPackage.HEALTH);
        if (!countdownEnabled) {
            activeReminder = null;
            endDailyReminder();
        }
        if (countdownEnabled && settings.getBoolean("countdown_live_window_enabled")) {
            if (observer == null) {
                ObserverRef candidate = new ObserverRef(this, handler, (byte) 0);
                try {
                    // If registration throws, the method returns before querying, and observer
                    // stays null so a later refreshState retries.
                    context.getContentResolver().registerContentObserver(
                            timerScheduleUri, true, candidate);
                    observer = candidate;
                } catch (RuntimeException ex) {
                    Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
                    return;
                }
            }
            // Runs on every refresh, even when the observer already existed, so windows follow the
            // current settings.
            queryTimers(false);
        } else {
            // Reached when either the countdown or its live-window setting is off. Both cases end
            // all windows.
            stopObserving();
        }
    }

    public final void clearActive(WeakCallbackRef reminder) {
        // Compares by identity, so a stale reminder cannot clear a newer one that replaced it.
        if (reminder != null && activeReminder == reminder) {
            activeReminder = null;
            handler.post(new DispatchTask(this, reminder, (byte) 3));
        }
    }

    public final void endDailyReminder() {
        // Reads lastReminder once and clears it before sending. Repeated calls therefore send at
        // most one DAILY_END per reminder.
        WeakCallbackRef current = lastReminder;
        if (current == null) return;
        TimerRingKey ring = current.key;
        lastReminder = null;
        handler.removeCallbacks(stopTask);
        // The end intent carries the ring's run and reminder ids and asks the watch to close its
        // view.
        Intent intent = TimeWindows.intentFor(
                        "io.github.exampledev.watchlink.cooperative.DAILY_END",
                        "com.huawei.health")
                .putExtra("reminderKind", "TIMER")
                .putExtra("run", ring.runId)
                .putExtra("reminder", ring.reminderId)
                .putExtra("closeWatch", true);
        try {
            TimeWindows.send(context, intent);
        } catch (RuntimeException ex) {
            Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
        }
        // Logged even when sending failed.
        Logger.log("TIMER_CLOCK_END", Log.INFO);
    }

    public final void start(ReminderInstaller hooks, String[] sources,
               StartupHookInstaller startupCallback) {
        // A second call throws IllegalThreadStateException, because a thread can be started only
        // once.
        timerThread.start();
        handler = new Handler(timerThread.getLooper());
        ClassMapStore discovery = new ClassMapStore(context, "clock-timer");
        List descriptors = TypeDescriptors.DESCRIPTORS;
        // The fingerprint covers the source paths, so a changed source list forces a fresh scan
        // instead of a cache read.
        String fingerprint = ClassMapStore.fingerprintOf("timer-v2", sources);
        Map methods = discovery.loadAll(fingerprint);
        TimerScanResult found = null;
        // A cached entry skips the scan. A missing stop becomes "", and a missing restart parses
        // as false.
        if (methods.containsKey("show")) {
            found = new TimerScanResult(
                    (String) methods.get("show"),
                    (String) methods.getOrDefault("stop", ""),
                    Boolean.parseBoolean((String) methods.get("restart")));
        } else {
            // The scan collects only these three class descriptors.
            Set broadcastWarriorNames = Set.of(
                    TypeDescriptors.toTypeDescriptor(
                            "com.oplus.alarmclock.timer.TimerFloatingViewService"),
                    TypeDescriptors.toTypeDescriptor(
                            "com.oplus.alarmclock.timer.TimerNotificationReceiver"),
                    TypeDescriptors.toTypeDescriptor(
                            "com.oplus.alarmclock.timer.TimerAlertFullScreen"));
            // Collects the clock's timer classes from all dex files; a read error or a duplicate class aborts the scan.
            Map classes = new HashMap();
            boolean aborted = false;
            outer:
            for (String apkPath : sources) {
                // Null paths are skipped. Any IOException or RuntimeException on a source aborts
                // the whole scan.
                if (apkPath == null) continue;
                try (ZipFile zip = new ZipFile(apkPath)) {
                    Enumeration entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry dexEntry = (ZipEntry) entries.nextElement();
                        // Matches classes.dex, classes2.dex through classes9.dex, and
                        // classes10.dex and above. It does not match classes1.dex or
                        // classes01.dex.
                        if (dexEntry.getName().matches("classes(?:[2-9]|[1-9][0-9]+)?\\.dex")) {
                            try (BufferedInputStream input = new BufferedInputStream(
                                    zip.getInputStream(dexEntry))) {
                                DexFile parsed = DexFile.open(input);
                                for (ClassDef type : parsed.getClasses()) {
                                    if (broadcastWarriorNames.contains(type.getDescriptor())
                                            && classes.put(type.getDescriptor(), type) != null) {
                                        aborted = true;
                                        break outer;
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException | RuntimeException ex) {
                    aborted = true;
                    break;
                }
            }
            // After an abort or a missing service class, found stays null and nothing is cached,
            // so the next start scans again.
            ClassDef service = aborted ? null : (ClassDef) classes.get(
                    TypeDescriptors.toTypeDescriptor(
                            "com.oplus.alarmclock.timer.TimerFloatingViewService"));
            if (service != null) {
                // Methods called on the path taken after the start intent was accepted.
                Set receivers = new HashSet();
                for (Iterator it = service.getMethods().iterator(); it.hasNext(); ) {
                    MethodDef method = (MethodDef) it.next();
                    if (!"onStartCommand".equals(method.getName())
                            || !List.of("Landroid/content/Intent;", "I", "I")
                                    .equals(method.getParameterTypes())
                            || !"I".equals(method.getReturnType())
                            || method.getCode() == null
                            || !TypeDescriptors.collectDescriptors(method)
                                    .contains("start_timer_action")) {
                        continue;
                    }
                    // Instructions keyed by their code-unit offset.
                    TreeMap instructions = new TreeMap();
                    // Each key is the sum of the earlier g() values. If g() yields 3, 1 and 2, the
                    // keys are 0, 3 and 4, and higherEntry and tailMap work on these keys.
                    int offset = 0;
                    for (Iterator walker = method.getCode().getInstructions().iterator(); walker.hasNext(); ) {
                        DecodedInsn instruction = (DecodedInsn) walker.next();
                        instructions.put(offset, instruction);
                        offset += instruction.getCodeUnits();
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) instructions.entrySet()) {
                        DexRef reference = TypeDescriptors.getDescriptorOf(
                                (DecodedInsn) entry.getValue());
                        if (!(reference instanceof ApiCall call)) {
                            continue;
                        }
                        // Keeps only calls on the service itself that match the Z literal and the
                        // single-Intent list.
                        if (!service.getDescriptor().equals(call.getDeclaringClass())
                                || !"Z".equals(call.getReturnType())
                                || !List.of("Landroid/content/Intent;")
                                        .equals(call.getParameterTypes())) {
                            continue;
                        }
                        // The called member must also reference both timer_index and
                        // timer_first_start_time before its result is followed.
                        boolean clockContract = false;
                        for (Iterator walker = service.getMethods().iterator(); walker.hasNext(); ) {
                            MethodDef candidate = (MethodDef) walker.next();
                            if (candidate.equals(call)) {
                                Set api =
                                        TypeDescriptors.collectDescriptors(candidate);
                                clockContract = api.containsAll(
                                        Set.of(
                                                "timer_index",
                                                "timer_first_start_time"));
                                break;
                            }
                        }
                        if (!clockContract) {
                            continue;
                        }
                        // The call must be followed directly by a MOVE_RESULT, and then by a G or
                        // IF_EQZ whose l() matches the move's l().
                        Map.Entry move =
                                instructions.higherEntry((Integer) entry.getKey());
                        if (move == null
                                || ((DecodedInsn) move.getValue()).getOpcode()
                                        != Opcode.MOVE_RESULT) {
                            continue;
                        }
                        Map.Entry branch = instructions.higherEntry((Integer) move.getKey());
                        if (branch == null || !(branch.getValue() instanceof CountProvider branchValue)
                                || !(branch.getValue() instanceof Countable)
                                || ((Countable) branch.getValue()).getCount2()
                                        != ((Countable) move.getValue()).getCount2()) {
                            continue;
                        }
                        Opcode branchKind = ((DecodedInsn) branch.getValue()).getOpcode();
                        if (branchKind != Opcode.G
                                && branchKind != Opcode.IF_EQZ) {
                            continue;
                        }
                        // Scanning starts where the rejected path begins. For IF_EQZ at key 10
                        // with g() of 2, it starts at 12. For G at key 10 with d() of 8, it starts
                        // at 18.
                        SortedMap rejected =
                                instructions.tailMap((Integer) branch.getKey()
                                        + (branchKind == Opcode.G
                                                ? branchValue.getBranchOffset()
                                                : ((DecodedInsn) branch.getValue()).getCodeUnits()));
                        for (DecodedInsn instruction : (Collection<DecodedInsn>) rejected.values()) {
                            DexRef rejectedInvoke =
                                    TypeDescriptors.getDescriptorOf(instruction);
                            // Records the names of void members of the service that take the
                            // descriptors list and are reached on that path.
                            if ((rejectedInvoke instanceof ApiCall target)
                                    && service.getDescriptor().equals(target.getDeclaringClass())
                                    && target.getParameterTypes().equals(descriptors)
                                    && "V".equals(target.getReturnType())) {
                                receivers.add(target.getName());
                            }
                            Opcode opcode = instruction.getOpcode();
                            // Stops at the first instruction that cannot fall through or that branches.
                            if (!opcode.canContinue()
                                    || instruction instanceof CountProvider) {
                                break;
                            }
                        }
                    }
                }
                // shows keeps instance members recorded above that also reference timer_index.
                // stops keeps static (Context, boolean) void members that pass the filter below.
                HashSet shows = new HashSet();
                HashSet stops = new HashSet();
                for (Iterator it = service.getMethods().iterator(); it.hasNext(); ) {
                    MethodDef method = (MethodDef) it.next();
                    Set api = TypeDescriptors.collectDescriptors(method);
                    int flags = method.accessFlags;
                    if (method.getParameterTypes().equals(descriptors)
                            && "V".equals(method.getReturnType())
                            && !AccessFlag.STATIC.isSetIn(flags)
                            && receivers.contains(method.getName())
                            && api.contains("timer_index")) {
                        shows.add(method.getName());
                    }
                    if (!List.of("Landroid/content/Context;", "Z").equals(
                                    method.getParameterTypes())
                            || !"V".equals(method.getReturnType())
                            || !AccessFlag.STATIC.isSetIn(flags)) {
                        continue;
                    }
                    // Only framework calls besides the stop broadcast are allowed.
                    boolean internalOnly = true;
                    for (Object token : api) {
                        String call = (String) token;
                        // A token holding both "->" and "(" counts as a method reference. A token
                        // such as a NotificationManager cancel call would disqualify the method.
                        if (call.contains("->")
                                && call.contains("(")
                                && !call.startsWith("Landroid/content/Context;->")
                                && !call.startsWith("Landroid/content/Intent;->")
                                && !call.startsWith("Ljava/lang/Class;->")) {
                            internalOnly = false;
                            break;
                        }
                    }
                    // The method must also reference the stop action, the repeat extra, the
                    // alert-stop tag, and both the foreground-service start and broadcast calls.
                    if (internalOnly
                            && api.containsAll(Set.of(
                                    "stop_timer_action",
                                    "timer_repeat",
                                    "TIMER_ALERT_STOP_TIMER",
                                    "Landroid/content/Context;->startForegroundService(Landroid/content/Intent;)Landroid/content/ComponentName;",
                                    "Landroid/content/Context;->sendBroadcast(Landroid/content/Intent;)V"))) {
                        stops.add(method.getName());
                    }
                }
                // When stops does not yield a name, the wrapper search is skipped and nativeStops
                // stays empty.
                String nativeStop = TypeDescriptors.singleOrEmpty(stops);
                HashSet nativeStops = new HashSet();
                if (!nativeStop.isEmpty()) {
                    // Finds the public wrapper that stops the klaxon and then calls the stop helper.
                    for (MethodDef method : (Iterable<MethodDef>) service.getMethods()) {
                        CodeBody code = method.getCode();
                        int flags = method.accessFlags;
                        if (code == null
                                || !AccessFlag.PUBLIC.isSetIn(flags)
                                || !AccessFlag.STATIC.isSetIn(flags)
                                || !List.of("Landroid/content/Context;", "Z")
                                        .equals(method.getParameterTypes())
                                || !"V".equals(method.getReturnType())) {
                            continue;
                        }
                        List instructions = new ArrayList();
                        for (Iterator walker = code.getInstructions().iterator(); walker.hasNext(); ) {
                            instructions.add((DecodedInsn) walker.next());
                        }
                        // Both registers matched below must differ and lie below calls. If f() is
                        // 4, calls is 2, so only registers 0 and 1 qualify.
                        int returnOffset = code.getRegisterCount();
                        int calls = returnOffset - 2;
                        // The stop helper's signature string, built on the same class as the
                        // candidate.
                        String dismiss = method.declaringClass.getDescriptor() + "->" + nativeStop
                                + "(Landroid/content/Context;Z)V";
                        // The body must be exactly six instructions ending in kind r. The first
                        // two must set up the Intent and the TimerKlaxon class; the next three
                        // must build the Intent, call stopService, and call the stop helper.
                        if (instructions.size() != 6
                                || ((DecodedInsn) instructions.get(5)).getOpcode() != Opcode.RETURN_VOID) {
                            continue;
                        }
                        int intent = TypeDescriptors.findIndex(
                                (DecodedInsn) instructions.get(0),
                                Opcode.NEW_INSTANCE,
                                "Landroid/content/Intent;");
                        int type = TypeDescriptors.findIndex(
                                (DecodedInsn) instructions.get(1),
                                Opcode.CONST_CLASS,
                                TypeDescriptors.toTypeDescriptor(
                                        "com.oplus.alarmclock.timer.TimerKlaxon"));
                        if (intent < 0
                                || type < 0
                                || intent == type
                                || intent >= calls
                                || type >= calls
                                || !TypeDescriptors.matches(
                                        (DecodedInsn) instructions.get(2),
                                        Opcode.INVOKE_DIRECT,
                                        Opcode.INVOKE_DIRECT_RANGE,
                                        "Landroid/content/Intent;-><init>(Landroid/content/Context;Ljava/lang/Class;)V",
                                        intent,
                                        calls,
                                        type)
                                || !TypeDescriptors.matches(
                                        (DecodedInsn) instructions.get(3),
                                        Opcode.P,
                                        Opcode.S,
                                        "Landroid/content/Context;->stopService(Landroid/content/Intent;)Z",
                                        calls,
                                        intent)
                                || !TypeDescriptors.matches(
                                        (DecodedInsn) instructions.get(4),
                                        Opcode.R,
                                        Opcode.U,
                                        dismiss,
                                        calls,
                                        returnOffset - 1)) {
                            continue;
                        }
                        nativeStops.add(method.getName());
                    }
                }
                ClassDef notification = (ClassDef) classes.get(
                        TypeDescriptors.toTypeDescriptor(
                                "com.oplus.alarmclock.timer.TimerNotificationReceiver"));
                ClassDef fullscreen = (ClassDef) classes.get(
                        TypeDescriptors.toTypeDescriptor(
                                "com.oplus.alarmclock.timer.TimerAlertFullScreen"));
                boolean restart = false;
                // Restart is enabled only when both classes were found. The notification class
                // must reference the restart action and timerIndex, and some fullscreen member
                // must broadcast that action to the notification class.
                if (notification != null && fullscreen != null) {
                    Set notificationApi = new HashSet();
                    for (Iterator it = notification.getMethods().iterator(); it.hasNext(); ) {
                        notificationApi.addAll(
                                TypeDescriptors.collectDescriptors((MethodDef) it.next()));
                    }
                    if (notificationApi.containsAll(Set.of(
                            "com.oplus.alarmclock.Timer.RESTART_TIMER",
                            "timerIndex"))) {
                        for (Iterator it = fullscreen.getMethods().iterator(); it.hasNext(); ) {
                            if (TypeDescriptors.collectDescriptors((MethodDef) it.next())
                                    .containsAll(Set.of(
                                            "com.oplus.alarmclock.Timer.RESTART_TIMER",
                                            "timerIndex",
                                            notification.getDescriptor(),
                                            "Landroid/content/Context;->sendBroadcast(Landroid/content/Intent;)V"))) {
                                restart = true;
                                break;
                            }
                        }
                    }
                }
                // Cached even when show or stop is empty. A later start with the same fingerprint
                // reuses these values and does not scan again.
                found = new TimerScanResult(
                        TypeDescriptors.singleOrEmpty(shows),
                        TypeDescriptors.singleOrEmpty(nativeStops),
                        restart);
                discovery.saveAll(fingerprint, Map.of(
                        "show", found.show,
                        "stop", found.stop,
                        "restart", String.valueOf(found.restart)));
            }
        }
        // With no show method nothing is hooked. Either way the receiver is still registered and
        // startup goes on.
        if (found != null && !found.show.isEmpty()) {
            try {
                registerHooks(hooks, found, startupCallback);
            } catch (ReflectiveOperationException | RuntimeException
                    | LinkageError ex) {
                Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
            }
        } else {
            Logger.log(
                    "TIMER_CLOCK_UNAVAILABLE",
                    Log.INFO);
        }
        IntentFilter filter = new IntentFilter(
                "io.github.exampledev.watchlink.cooperative.DAILY_STATUS");
        filter.addAction(
                "io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY");
        // Delivered on the timer thread through handler. onReceive checks the package, flags and
        // sender itself.
        context.registerReceiver(
                this, filter, null, handler, Context.RECEIVER_EXPORTED);
        // Tells release() that there is a registration to undo.
        receiverRegistered = true;
        settings.timerListener = new HandlerTask(this, (byte) 0);
        // Posted after registration, so task 4 runs with the receiver already in place.
        handler.post(new DispatchTask(this, startupCallback, (byte) 4));
        Logger.log("TIMER_CLOCK_READY", Log.INFO);
    }

    /**
     * All four required lookups run before any hook is installed. A missing show, onStartCommand
     * or onDestroy therefore throws before anything is hooked.
     */
    public final void registerHooks(
            ReminderInstaller hooks,
            TimerScanResult found,
            StartupHookInstaller startupCallback) throws ReflectiveOperationException {
        Class service = hooks.loadClass(
                "com.oplus.alarmclock.timer.TimerFloatingViewService");
        Class alert = hooks.loadClass(
                "com.oplus.alarmclock.timer.TimerKlaxon");
        Method show = ReminderInstaller.findMethod(
                service,
                found.show,
                void.class,
                false,
                Context.class,
                Intent.class);
        Method floatingStart = ReminderInstaller.findMethod(
                service,
                "onStartCommand",
                int.class,
                false,
                Intent.class,
                int.class,
                int.class);
        Method alertStart = ReminderInstaller.findMethod(
                alert,
                "onStartCommand",
                int.class,
                false,
                Intent.class,
                int.class,
                int.class);
        Method alertDestroy = ReminderInstaller.findMethod(
                alert,
                "onDestroy",
                void.class,
                false);
        // A failed stop lookup is swallowed and only disables watch-side actions. Ringing hooks
        // still go in.
        if (!found.stop.isEmpty()) {
            try {
                nativeStopMethod = ReminderInstaller.findStaticMethod(
                        service,
                        found.stop,
                        void.class,
                        Context.class,
                        boolean.class);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (nativeStopMethod == null) {
            Logger.log("TIMER_CLOCK_ACTIONS_UNAVAILABLE", Log.INFO);
        } else {
            hooks.addCallbackHook(
                    "timer.clock.native_stop",
                    nativeStopMethod,
                    new TimerClockHooker(this, (byte) 0));
        }
        // Snooze restart needs both the resolved native stop and the scan's restart finding.
        restartOnSnooze = nativeStopMethod != null && found.restart;
        if (startupCallback != null) {
            // If the startup callback accepts show, it takes over, and the four ringing and klaxon
            // hooks below are not installed. The native stop hook is already in place either way.
            if (startupCallback.attach(show, null)) {
                callback = startupCallback;
                return;
            }
            startupCallback.detach();
        }
        hooks.addCallbackHook(
                "timer.clock.ringing",
                show,
                new TimerClockHooker(this, (byte) 1));
        hooks.addCallbackHook(
                "timer.clock.stop",
                floatingStart,
                new TimerClockHooker(this, (byte) 2));
        hooks.addCallbackHook(
                "timer.clock.klaxon_start",
                alertStart,
                new TimerClockHooker(this, (byte) 3));
        hooks.addCallbackHook(
                "timer.clock.klaxon_destroy",
                alertDestroy,
                new TimerClockHooker(this, (byte) 4));
    }

    public final void openReminder(WeakCallbackRef reminder) {
        TimerRingKey ring = reminder.key;
        int reminderId = ring.reminderId;
        String runId = ring.runId;
        // The snooze offer is 5 minutes only when restart is supported and the setting is on;
        // otherwise it is 0. openIdentifier then receives snooze / 5, which is 1 or 0.
        int snooze = restartOnSnooze
                && settings.getBoolean("countdown_restart_on_snooze")
                        ? 5
                        : 0;
        // The open intent carries the ring's run id, reminder id and both clock readings, so
        // DAILY_STATUS replies can be matched later.
        Intent intent = TimeWindows.intentFor(
                        "io.github.exampledev.watchlink.cooperative.DAILY_OPEN",
                        "com.huawei.health")
                .putExtra("reminderKind", "TIMER")
                .putExtra("run", runId)
                .putExtra("reminder", reminderId)
                .putExtra("at", ring.at)
                .putExtra("elapsed", ring.elapsed)
                .putExtra("title", "倒计时")
                .putExtra("snoozeMinutes", snooze)
                .putExtra(
                        "openIdentifier",
                        AppUtils.buildIdentifier(
                                runId,
                                reminderId,
                                snooze / 5));
        try {
            TimeWindows.send(context, intent);
        } catch (RuntimeException ex) {
            Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
        }
    }

    public final void queryTimers(boolean refreshed) {
        if (released || observer == null) return;
        List active = new ArrayList();
        try (Cursor cursor = context.getContentResolver().query(
                timerScheduleUri, timerColumns, "state IN (1,2)", null, null)) {
            if (cursor == null) {
                // A null cursor is routed into the same failure path as a thrown provider error.
                throw new IllegalStateException("Timer provider unavailable");
            }
            while (cursor.moveToNext()) {
                int state = cursor.getInt(3);
                boolean running;
                if (state == 1) running = true;
                else if (state == 2) running = false;
                else continue;
                long timerId = cursor.getLong(0);
                long firstStartTime = cursor.getLong(1);
                WorkoutTimer timer = new WorkoutTimer(
                        timerId,
                        firstStartTime,
                        cursor.getLong(2),
                        running ? TimerState.RUNNING : TimerState.PAUSED,
                        running ? cursor.getLong(4) : cursor.getLong(5));
                WeakCallbackRef current = activeReminder;
                TimerRingKey activeRing = current != null ? current.key : null;
                // The timer that is currently ringing is handled by the reminder itself.
                if (activeRing != null && activeRing.timerId == timerId
                        && activeRing.firstStartTime == firstStartTime) continue;
                // Rows that fail isValid are dropped and get no window.
                if (timer.isValid()) active.add(timer);
            }
        } catch (RuntimeException ex) {
            Logger.warn("TIMER_CLOCK_UNAVAILABLE", ex);
            // After a failure, the existing windows are kept and a new query is tried in 60 000
            // ms.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, 60_000L);
            return;
        }
        // Computed before scheduleAlerts, from all active timers rather than only the three that
        // get windows.
        nextAlertTime = active.stream()
                .filter(new TimerClockPredicates((byte) 0))
                .mapToLong(new LongFunctions((byte) 15))
                .min()
                .orElse(Long.MAX_VALUE);
        scheduleAlerts(active, refreshed);
    }

    public final void onStartTimer(Object owner, Intent intent,
                              long callElapsedRealtime,
                              long callCurrentTimeMillis) {
        // Calls that are late by the isFresh test, or that arrive before the countdown is enabled,
        // are dropped.
        if (released
                || !countdownEnabled
                || intent == null
                || !"start_timer_action".equals(intent.getAction())
                || !AppUtils.isWithinTapWindow(
                        callElapsedRealtime,
                        callCurrentTimeMillis,
                        System.currentTimeMillis(),
                        SystemClock.elapsedRealtime())) return;
        long timerIndex;
        try {
            // A missing extra makes Long.parseLong(null) throw NumberFormatException, so the call
            // is ignored like a malformed index.
            timerIndex = Long.parseLong(intent.getStringExtra("timer_index"));
        } catch (NumberFormatException ex) {
            return;
        }
        long firstStartTime = intent.getLongExtra(
                "timer_first_start_time", -1L);
        // The -1 default rejects an intent that lacks a start time.
        if (timerIndex <= 0L || firstStartTime <= 0L) return;
        WeakCallbackRef current = activeReminder;
        TimerRingKey activeRing = current != null ? current.key : null;
        // A repeat start for the same timer and start time from the same owner is ignored. A
        // different owner gets a new reminder.
        if (activeRing != null && activeRing.timerId == timerIndex
                && activeRing.firstStartTime == firstStartTime
                && current.owner.get() == owner) return;
        UUID uuid = UUID.randomUUID();
        String runId = uuid.toString();
        // Reminder ids live in the 0x3xxxxxxx range.
        int reminderId = 0x30000000 | (uuid.hashCode() & 0x0fff_ffff);
        TimerRingKey ring = new TimerRingKey(
                timerIndex,
                firstStartTime,
                runId,
                reminderId,
                callElapsedRealtime,
                callCurrentTimeMillis);
        WeakCallbackRef reminder = new WeakCallbackRef(ring, owner);
        // Set before the task is posted, so queryTimers skips this timer's row from now on.
        activeReminder = reminder;
        if (ownerRef.get() != null) pendingReminder = reminder;
        // The remaining ring handling runs on the timer thread.
        handler.post(new ClockTimerTask(
                this, reminder, timerIndex, firstStartTime));
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Accepts only broadcasts aimed at the clock package with no explicit component,
        // restricted to registered receivers, and passing the health-package sender check.
        if (released || !countdownEnabled || intent == null
                || !"com.coloros.alarmclock".equals(intent.getPackage())
                || intent.getComponent() != null
                || (intent.getFlags()
                        & Intent.FLAG_RECEIVER_REGISTERED_ONLY) == 0
                || !WatchLinkUtils.isTrustedSender(
                    context,
                    SystemAppPackage.HEALTH,
                    getSentFromUid(),
                    getSentFromPackage())) return;
        // Read once, so both branches work on the same reminder even if lastReminder changes
        // meanwhile.
        WeakCallbackRef snapshot = lastReminder;
        if ("io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY".equals(intent.getAction())) {
            // A health-ready signal also refreshes the live windows.
            if (observer != null) queryTimers(true);
            // The open is resent only for the current reminder if it is still undelivered,
            // unfinished and fresh.
            if (snapshot == null || activeReminder != snapshot
                    || snapshot.delivered || snapshot.finished) return;
            TimerRingKey stored = snapshot.key;
            if (!AppUtils.isWithinTapWindow(
                    stored.at,
                    stored.elapsed,
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime())) return;
            openReminder(snapshot);
            return;
        }
        // Status replies count only while the last reminder is still the active one and every
        // field matches its key.
        if (!"io.github.exampledev.watchlink.cooperative.DAILY_STATUS".equals(intent.getAction())
                || snapshot == null || activeReminder != snapshot) return;
        String status = intent.getStringExtra("kind");
        String kind = intent.getStringExtra("reminderKind");
        String runId = intent.getStringExtra("run");
        int reminderId = intent.getIntExtra("reminder", 0);
        long nativeRealtime = intent.getLongExtra("at", 0L);
        long converted = intent.getLongExtra("elapsed", -1L);
        if (!snapshot.key.matches(
                kind,
                runId,
                reminderId,
                nativeRealtime,
                converted,
                System.currentTimeMillis(),
                SystemClock.elapsedRealtime())) return;
        // Any of these statuses marks the reminder as delivered and takes no further action.
        if ("SENT".equals(status)
                || "SENT_DIRECT".equals(status)
                || "OUTBOUND".equals(status)
                || "SERVICE_RECEIVED".equals(status)
                || "DISPATCH_UNCONFIRMED".equals(status)) {
            snapshot.delivered = true;
            return;
        }
        boolean restart = "SNOOZE".equals(status);
        // Only SNOOZE and DISMISS act, and only when a native stop was resolved. SNOOZE also needs
        // the setting and restartOnSnooze.
        if (nativeStopMethod == null || (!restart && !"DISMISS".equals(status))) return;
        if (restart && (!settings.getBoolean("countdown_restart_on_snooze")
                || !restartOnSnooze)) return;
        if (restart) {
            // Restarting is only safe while the same timer row still exists.
            TimerRingKey key = snapshot.key;
            boolean alive = false;
            try (Cursor cursor = context.getContentResolver().query(
                    timerScheduleUri,
                    new String[] {"_id", "first_start_time"},
                    "_id = ?",
                    new String[] {Long.toString(key.timerId)},
                    null)) {
                // Exactly one row must match both the id and the first start time. A query error
                // leaves alive false, so nothing is restarted.
                alive = cursor != null && cursor.moveToFirst()
                        && cursor.getLong(0) == key.timerId
                        && cursor.getLong(1) == key.firstStartTime
                        && !cursor.moveToNext();
            } catch (RuntimeException ex) {
                Logger.warn("TIMER_CLOCK_ACTIONS_UNAVAILABLE", ex);
            }
            if (!alive) return;
        }
        // The stop or restart runs on the main looper, with the matched fields passed along.
        mainHandler.post(new TimerRestartTask(
                this,
                snapshot,
                restart,
                kind,
                runId,
                reminderId,
                nativeRealtime,
                converted,
                status));
    }
}
