/*
 * Hooks a clock app's alarm flow through reflection to capture the occurrence that starts ringing,
 * then checks it against the app's stored alarm data. The constructor resolves getters on the
 * occurrence and model classes, plus a public field that holds the service's current occurrence.
 * hookClockProvider installs hooks whose interceptors call back into this object. captureEarly
 * turns an occurrence into a ClockRingKey, stores it, and schedules follow-up work on a single
 * worker thread. isCurrentAlarm and isAlarmValid later confirm that the same key is still current
 * and unambiguous in a stable inventory. release ends all of this for good.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ClockServiceHook implements DeferredActionHost {
    /**
     * readStableSnapshot reads this before and after its two loads, and treats an unchanged value
     * as a sign that no change was recorded in between.
     */
    public final AtomicLong generation = new AtomicLong();
    /**
     * Holds the key from the last captureEarly, or null after a failed capture. isCurrentAlarm
     * compares it by identity, not by equals.
     */
    public final AtomicReference capturedAlarm = new AtomicReference();
    public final HookDispatcher nanosField;
    public final HookDispatcher clockMillisField;
    public final HookDispatcher uptimeField;
    public final HookDispatcher countField;
    public final HookDispatcher serviceField;
    public final HookDispatcher nameField;
    public final Field clockServiceField;
    public final ThreadPoolExecutor executor;
    public final Handler mainHandler;
    public final TaskExecutorHolder scheduler;
    public final ThreadLocal perThreadInit = ThreadLocal.withInitial(new DefaultValueSupplier((byte)0));
    /**
     * Set by release and never cleared here. It is volatile so that hook threads see it without
     * locking.
     */
    public volatile boolean released;
    /**
     * Holds the ServiceKey from the last captureEarly. isCurrentAlarm compares it by identity with
     * the listener's current key.
     */
    public volatile ServiceKey pendingSnapshot;
    /**
     * attachListener does nothing while this is null. hookClockProvider sets it only when an
     * installed early hook already covers the same start method.
     */
    public ClockEarlyHook binding;
    public final ClockHookInstaller alarmHook;
    /**
     * isAlarmValid requires this to be the very key object being checked.
     */
    public ClockRingKey activeAlarm;

    public ClockServiceHook(ReminderInstaller hookSession, Class alarmOccurrenceClass, Class alarmModelClass, Class clockServiceClass, AlarmReflectionNames names) throws NoSuchFieldException, NoSuchMethodException {
        // With one thread and a queue of 16, once one task runs and 16 are waiting, the default
        // policy rejects further submissions with RejectedExecutionException.
        ArrayBlockingQueue workQueue = new ArrayBlockingQueue(16);
        NamedThreadFactory threadFactory = new NamedThreadFactory((byte)1);
        this.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
        this.mainHandler = new Handler(Looper.getMainLooper());
        AlarmHookInterceptor interceptor = new AlarmHookInterceptor(this, (byte)5);
        ClockSource clockSource1 = new ClockSource((byte)1);
        ClockSource clockSource2 = new ClockSource((byte)0);
        this.scheduler = new TaskExecutorHolder(this.executor, interceptor, clockSource1, clockSource2);
        // Each getter is looked up by a name taken from names, together with its expected return
        // type: three long values, an int snooze count, the model object, and the model's String
        // uuid.
        this.clockMillisField = HookDispatcher.resolve(alarmOccurrenceClass, names.scheduleGetter, Long.TYPE, false);
        this.uptimeField = HookDispatcher.resolve(alarmOccurrenceClass, names.parentGetter, Long.TYPE, false);
        this.nanosField = HookDispatcher.resolve(alarmOccurrenceClass, names.timeGetter, Long.TYPE, false);
        this.countField = HookDispatcher.resolve(alarmOccurrenceClass, names.snoozesGetter, Integer.TYPE, false);
        this.serviceField = HookDispatcher.resolve(alarmOccurrenceClass, names.modelGetter, alarmModelClass, false);
        this.nameField = HookDispatcher.resolve(alarmModelClass, names.uuidGetter, String.class, false);
        this.clockServiceField = clockServiceClass.getDeclaredField(names.serviceInstanceField);
        // The occurrence field must be public, non-static and typed exactly as the occurrence
        // class. Any other shape aborts construction with NoSuchFieldException.
        if (!Modifier.isPublic(this.clockServiceField.getModifiers()) || Modifier.isStatic(this.clockServiceField.getModifiers()) || this.clockServiceField.getType() != alarmOccurrenceClass) {
            throw new NoSuchFieldException("Clock service occurrence shape");
        }
        ClockHookInstaller hookInstaller;
        // A failure here is tolerated and leaves alarmHook null. That makes captureEarly a no-op
        // and isAlarmValid always false, while the other hooks can still be installed.
        try {
            hookInstaller = new ClockHookInstaller(hookSession, this, this.executor, this.clockServiceField, alarmOccurrenceClass, alarmModelClass, this.serviceField, names);
        }
        catch (ReflectiveOperationException reflectiveOperationException) {
            Logger.warn("REMINDER_CLOCK_ACTION_SHAPE_UNAVAILABLE", reflectiveOperationException);
            hookInstaller = null;
        }
        this.alarmHook = hookInstaller;
        // Allowing core timeout lets the single worker thread exit after 30 idle seconds instead
        // of staying alive.
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns true only if the stored alarm under the key's accountId has a name equal to the hash
     * of the key's occurrenceId, and no other stored alarm has that name. The id must be 32 hex
     * digits and is lower-cased before hashing, so upper- and lower-case forms of the same id
     * match. A null or malformed id, a missing alarm, or a duplicate hash gives false.
     */
    public static boolean hasUniqueUuidMatch(AlarmInventory alarmInventory, ClockRingKey alarmKey) throws NoSuchAlgorithmException {
        HashMap alarms = alarmInventory.alarms;
        TextRecord textRecord = (TextRecord) alarms.get(alarmKey.accountId);
        String keyName = alarmKey.occurrenceId;
        String string = null;
        String normalized;
        if (keyName != null && keyName.matches("[0-9a-fA-F]{32}")) {
            normalized = keyName.toLowerCase(Locale.ROOT);
        } else {
            normalized = null;
        }
        if (normalized != null) {
            string = CryptoUtils.digest("clock-native-uuid/".concat(normalized));
        }
        if (textRecord != null && string != null && string.equals(textRecord.name)) {
            // The count includes the looked-up alarm itself, so n == 1 proves uniqueness. Two
            // alarms with the same hash give n = 2 and return false.
            int n = 0;
            for (TextRecord textRecord2 : (Collection<TextRecord>) alarms.values()) {
                if (string.equals(textRecord2.name)) {
                    ++n;
                }
            }
            if (n == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the key already matches uniquely, or if it describes an alarm the inventory has
     * never seen. For a never-seen alarm, the candidate must allow new ones and have no stored
     * alarm under its accountId and no schedule owned by that accountId. It also needs a valid
     * 32-hex occurrenceId whose hash no stored alarm matches.
     */
    public static boolean isNewUnregisteredAlarm(AlarmInventory alarmInventory, ConfigSnapshot candidate) throws NoSuchAlgorithmException {
        ClockRingKey key = candidate.key;
        boolean matched = ClockServiceHook.hasUniqueUuidMatch(alarmInventory, key);
        HashMap alarms = alarmInventory.alarms;
        if (!matched) {
            // Only a dismiss lets the clock delete a one-time alarm, so only then may the ring's
            // alarm be gone from the inventory.
            if (candidate.dismiss && !alarms.containsKey(key.accountId)) {
                long alarmId = key.accountId;
                HashSet scheduleIds = new HashSet();
                for (ClockRingEntry schedule : (Collection<ClockRingEntry>) alarmInventory.schedules.values()) {
                    if (schedule.alarmId == alarmId) {
                        scheduleIds.add(schedule.id);
                    }
                }
                // Any schedule owned by this accountId means the alarm is already known, so the id
                // set matters only for whether it is empty.
                if (scheduleIds.isEmpty()) {
                    String keyName = key.occurrenceId;
                    String string = null;
                    String normalized;
                    if (keyName != null && keyName.matches("[0-9a-fA-F]{32}")) {
                        normalized = keyName.toLowerCase(Locale.ROOT);
                    } else {
                        normalized = null;
                    }
                    if (normalized != null) {
                        string = CryptoUtils.digest("clock-native-uuid/".concat(normalized));
                    }
                    // A malformed occurrenceId leaves string null, and the candidate is then
                    // rejected instead of being treated as new.
                    if (string != null && alarms.values().stream().noneMatch(new ContainsMatcher(string, (byte)0))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Registers the event consumer on the binding's listener state, at most once per binding.
     */
    public final void attachListener() {
        ClockEarlyHook binding = this.binding;
        if (binding == null) {
            return;
        }
        EventConsumer2 consumer = new EventConsumer2(this, (byte)0);
        SingleShotListener hookState = binding.hookState;
        // Both clocks are read before locking so the tap-window test uses one consistent moment.
        long now = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime();
        // All access to hookState happens under its monitor, as in isCurrentAlarm, so the
        // callback, the current key and the flags are seen together.
        synchronized (hookState) {
            if (!hookState.cancelled) {
                if (hookState.callback != null) {
                    // A second attach throws instead of silently replacing the first callback.
                    throw new IllegalStateException("Clock listener already attached");
                }
                hookState.callback = consumer;
                ServiceKey current = hookState.current;
                // A stored key outside its tap window is dropped here, so a stale key is never
                // delivered to the new callback.
                if (current != null && !AppUtils.isWithinTapWindow(current.createdAt, current.expiresAt, now, elapsed)) {
                    hookState.current = null;
                }
                // If the early hook completed before attach, its still-valid key is replayed to
                // the new callback at once, while the lock is still held.
                if (hookState.completed) {
                    ServiceKey completedKey = hookState.current;
                    if (completedKey != null) {
                        hookState.callback.accept(completedKey);
                    }
                }
            }
        }
        // active is set after the lock is released, and it is set even when hookState was already
        // cancelled.
        binding.active = true;
    }

    /**
     * Returns null for a null occurrence or for one without a model. Otherwise it reads four
     * values from the occurrence and the uuid from its model. Each call builds a new key, so two
     * snapshots of the same occurrence are never equal by identity.
     */
    public final ClockRingKey readAlarmSnapshot(Object object) throws IllegalAccessException, InvocationTargetException {
        if (object != null) {
            Object object2 = this.serviceField.invokeTarget(object);
            if (object2 != null) {
                Long l = (Long) this.clockMillisField.invokeTarget(object);
                Long l2 = (Long) this.uptimeField.invokeTarget(object);
                Long l3 = (Long) this.nanosField.invokeTarget(object);
                Integer n = (Integer) this.countField.invokeTarget(object);
                String string = (String) this.nameField.invokeTarget(object2);
                return new ClockRingKey(l, l2, l3, n, string);
            }
        }
        return null;
    }

    public final void captureEarly(Context context, Object occurrence, long wallTime, long elapsedTime, ServiceKey serviceKey) {
        if (!this.released && this.alarmHook != null) {
            // Clearing the previous pending task first means a failed capture, or one that yields
            // no key, leaves no work from an earlier alarm.
            this.scheduler.pending = null;
            try {
                ClockRingKey alarmKey = this.readAlarmSnapshot(occurrence);
                // pendingSnapshot and capturedAlarm are written back to back, so isCurrentAlarm
                // can pair this key with this ServiceKey. A null key is stored as well, and it
                // makes isCurrentAlarm false for every real key.
                this.pendingSnapshot = serviceKey;
                this.capturedAlarm.set(alarmKey);
                ClockHookInstaller hook = this.alarmHook;
                if (hook != null) {
                    // The installer's active action is rebuilt on every capture and reset to null
                    // when the occurrence yields no key.
                    hook.activeAction = alarmKey == null ? null : new ServiceComponents(alarmKey, hook.service, occurrence);
                }
                if (alarmKey != null) {
                    TaskExecutorHolder scheduler = this.scheduler;
                    BooleanCheck2 reflectionSource = new BooleanCheck2(this, alarmKey, (byte)0);
                    ClockRingCheck sleepAlarmTask = new ClockRingCheck(this, context, alarmKey, wallTime, elapsedTime);
                    ActionConsumer atomicCacheHolder = new ActionConsumer((byte)0);
                    RetryScheduler task = new RetryScheduler(scheduler, wallTime, elapsedTime, reflectionSource, sleepAlarmTask, atomicCacheHolder);
                    // The task is stored as pending before it is scheduled, so a later capture or
                    // release can clear it.
                    scheduler.pending = task;
                    task.schedule();
                    return;
                }
            }
            catch (ReflectiveOperationException | RuntimeException exception) {
                // After a reflection or runtime failure, clearing capturedAlarm alone makes
                // isCurrentAlarm false for every key.
                this.capturedAlarm.set(null);
                Logger.warn("CLOCK_EARLY_CAPTURE_FAILED", exception);
            }
        }
    }

    public final void release() {
        // released is set first so concurrent hooks stop capturing before pending work and
        // main-thread callbacks are dropped and the receivers are unregistered.
        this.released = true;
        this.scheduler.pending = null;
        this.mainHandler.removeCallbacksAndMessages(null);
        ClockHookInstaller hook = this.alarmHook;
        if (hook != null) {
            hook.started = false;
            DailyReminderReceiver overlay = hook.overlay;
            hook.overlay = null;
            if (overlay != null) {
                overlay.settings.clockListener = null;
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, a RuntimeException. It is ignored so the rest of
                    // the cleanup still runs.
                    overlay.context.unregisterReceiver(overlay);
                }
                catch (RuntimeException runtimeException) {
                }
                ControlCommandReceiver controlReceiver = (ControlCommandReceiver) overlay.controlReceiver;
                if (controlReceiver != null) {
                    try {
                        overlay.context.unregisterReceiver(controlReceiver);
                    }
                    catch (RuntimeException runtimeException) {
                    }
                }
                overlay.runAsync(new DelayedTask(overlay, (byte)1));
            }
        }
        // shutdownNow interrupts the worker and discards queued tasks. An executor cannot be
        // restarted, so this object cannot be used again after release.
        this.executor.shutdownNow();
    }

    /**
     * Installs hooks only if the loaded provider class really extends ContentProvider. Otherwise
     * it reports a shape mismatch and installs nothing.
     */
    public final void hookClockProvider(ReminderInstaller hookSession, Class alarmOccurrenceClass, Class alarmModelClass, AlarmReflectionNames names, ClockEarlyHook installedBinding) throws ReflectiveOperationException {
        Class<ContentProvider> clazz = ContentProvider.class;
        Class clazz2 = hookSession.loadClass("com.oplus.alarmclock.provider.ClockProvider");
        if (clazz.isAssignableFrom(clazz2)) {
            String providerNotifyMethod = names.providerNotifyMethod;
            Class[] uriParams = new Class[]{Uri.class};
            Class<Void> clazz3 = void.class;
            hookSession.addCallbackHook("clock.provider.notify", ReminderInstaller.findMethod(clazz2, providerNotifyMethod, clazz3, true, uriParams), new AlarmHookInterceptor(this, (byte)0));
            Method klaxonStartMethod = ReminderInstaller.findStaticMethod(hookSession.loadClass("com.oplus.alarmclock.alert.AlarmKlaxon"), "start", clazz3, Context.class, alarmOccurrenceClass, Boolean.class);
            Method serviceAcceptMethod = ReminderInstaller.findMethod(alarmModelClass, names.serviceAcceptMethod, clazz3, false, String.class);
            Class<Integer> intType = int.class;
            Class[] commandParams = new Class[]{Intent.class, intType, intType};
            Method alarmCommandMethod = ReminderInstaller.findMethod(alarmModelClass, "onStartCommand", intType, false, commandParams);
            // An installed early hook on the very same start method is reused as binding.
            // Otherwise the old hook is released and a fresh start hook is added, and binding is
            // left as it was.
            if (installedBinding != null && klaxonStartMethod.equals(installedBinding.startMethod)) {
                this.binding = installedBinding;
            } else {
                if (installedBinding != null) {
                    installedBinding.release();
                }
                hookSession.addCallbackHook("clock.klaxon.start", klaxonStartMethod, new AlarmHookInterceptor(this, (byte)1));
            }
            hookSession.addCallbackHook("clock.service.accept", serviceAcceptMethod, new AlarmHookInterceptor(this, (byte)2));
            // Each hook gets its own AlarmHookInterceptor kind, 0 to 4, and the command hook takes
            // two of them. The constructor's scheduler uses kind 5.
            hookSession.addPairedHook("clock.service.command", alarmCommandMethod, new AlarmHookInterceptor(this, (byte)3), new AlarmHookInterceptor(this, (byte)4));
            return;
        }
        ErrorReporter.reportShapeMismatch("Clock provider shape");
    }

    /**
     * True only while not released and only if alarmKey is the exact object last captured. With a
     * binding, the listener must also be completed and not cancelled, and must hold the same
     * ServiceKey as pendingSnapshot. Without a binding, identity alone is enough.
     */
    public final boolean isCurrentAlarm(ClockRingKey alarmKey) {
        if (!this.released && this.capturedAlarm.get() == alarmKey) {
            ClockEarlyHook binding = this.binding;
            if (binding != null) {
                // pendingSnapshot is read before locking. The identity test inside the lock ties
                // it to the listener's current key.
                ServiceKey serviceKey = this.pendingSnapshot;
                SingleShotListener hookState = binding.hookState;
                boolean matches;
                synchronized (hookState) {
                    matches = !hookState.cancelled && hookState.completed && serviceKey != null && hookState.current == serviceKey;
                }
                if (!matches) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the inventory twice and returns the second load only if the generation is unchanged
     * and both loads agree. They must have the same alarm count, the same schedule ids, the same
     * summary for each alarm, and the same fingerprint for each schedule. Any difference reports
     * PHONE_LIVE_CHANGED and returns null.
     */
    public final AlarmInventory readStableSnapshot(Context context) throws NoSuchAlgorithmException {
        AtomicLong atomicLong = this.generation;
        long l = atomicLong.get();
        AlarmInventory first = AlarmInventory.load(context);
        AlarmInventory second = AlarmInventory.load(context);
        HashMap secondAlarms = second.alarms;
        if (l == atomicLong.get()) {
            HashMap firstSchedules = first.schedules;
            HashMap firstAlarms = first.alarms;
            HashMap secondSchedules = second.schedules;
            if (firstAlarms.size() == secondAlarms.size() && firstSchedules.keySet().equals(secondSchedules.keySet())) {
                for (TextRecord textRecord : (Collection<TextRecord>) firstAlarms.values()) {
                    TextRecord textRecord2 = (TextRecord) secondAlarms.get(textRecord.durationMillis);
                    // Equal sizes, plus every first-load alarm found with an equal summary, mean
                    // the two alarm sets agree. An alarm edited between the loads changes its
                    // summary and fails here.
                    if (textRecord2 != null && textRecord.summary.equals(textRecord2.summary)) {
                        continue;
                    }
                    ErrorReporter.report("PHONE_LIVE_CHANGED");
                    return null;
                }
                for (ClockRingEntry entry : (Collection<ClockRingEntry>) firstSchedules.values()) {
                    ClockRingEntry entry2 = (ClockRingEntry) secondSchedules.get(entry.id);
                    if (entry2 != null && entry.summary.equals(entry2.summary)) {
                        continue;
                    }
                    ErrorReporter.report("PHONE_LIVE_CHANGED");
                    return null;
                }
                return second;
            }
        }
        ErrorReporter.report("PHONE_LIVE_CHANGED");
        return null;
    }

    public final boolean isAlarmValid(Context context, ClockRingKey alarmKey) throws IllegalAccessException, InvocationTargetException, NoSuchAlgorithmException {
        // The identity checks are cheap, so they run before loading the inventory and are repeated
        // afterwards, because the captured alarm can change while the loads run.
        if (this.isCurrentAlarm(alarmKey) && this.activeAlarm == alarmKey) {
            ClockHookInstaller hook = this.alarmHook;
            if (hook != null && hook.isActiveFor(alarmKey)) {
                AlarmInventory alarmInventory = this.readStableSnapshot(context);
                ClockRingEntry entry = (ClockRingEntry) alarmInventory.schedules.get(alarmKey.ownerId);
                // The key must still be current and active, be the unique uuid match, and agree
                // with the schedule entry looked up by ownerId.
                if (this.isCurrentAlarm(alarmKey) && hook.isActiveFor(alarmKey) && ClockServiceHook.hasUniqueUuidMatch(alarmInventory, alarmKey) && alarmKey.matches(entry)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * DeferredActionRunnable kind 4 (AlarmHookInterceptor.afterCall, second the application
     * context, third the ConfigSnapshot): the clock's service carried out a STOP_ALARM on the
     * captured ring, a stop or snooze on the phone. Once the clock's stable data still holds the
     * ring's alarm (or, after a dismiss, a one-time alarm is gone), the ring's watch session ends
     * as when the service lets the ring go (PanelExecuteTask kind 3: DAILY_END, closing the watch).
     */
    @Override
    public void runDeferred(byte kind, Object second, Object third) {
        ConfigSnapshot snapshot = (ConfigSnapshot) third;
        ClockHookInstaller hook = this.alarmHook;
        try {
            if (hook == null || !isNewUnregisteredAlarm(readStableSnapshot((Context) second), snapshot)) {
                Logger.log("CLOCK_TERMINAL_UNCONFIRMED", Log.INFO);
                return;
            }
        } catch (NoSuchAlgorithmException | RuntimeException e) {
            Logger.warn("CLOCK_TERMINAL_UNCONFIRMED", e);
            return;
        }
        Logger.log(snapshot.dismiss ? "CLOCK_DISMISS_BOUND" : "CLOCK_SNOOZE_BOUND", Log.INFO);
        ClockBinding binding = hook.binding;
        if (binding != null && binding.alarm == snapshot.key) {
            new PanelExecuteTask(this, snapshot.key, binding.pending.connection, (byte) 3).run();
        }
    }
}
