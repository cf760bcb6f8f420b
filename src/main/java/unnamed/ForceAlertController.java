/*
 * Connects a calendar app's forced-alert UI to a DailyReminderReceiver. The constructor resolves
 * reflective handles from names in HeartRateConfig, with each group in its own try, so a missing
 * class or member leaves only that group null. installHooks then creates the receiver and either
 * reuses matching startup hooks or registers four callback hooks. Hook callbacks feed onForceShow
 * and onActionTerminal, which track the shown card in currentForceShow and hand work to the
 * receiver through runAsync. shutdown runs once, guarded by the closed flag; it clears that state,
 * unregisters the receivers and stops the single-thread executor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ForceAlertController {
    public final Context context;
    public final int version;
    public final HeartRateConfig config;
    public final Method titleMethod;
    public final Method timeMethod;
    public final Object fluidSeedingInstance;
    public final Method forceAlertCardsMethod;
    public final Object ringtoneInstance;
    public final Method stopRingtoneMethod;
    public final Method forceShowMethod;
    public final Method cardMethod;
    public final Method secondaryMethod;
    public final Method lockCreateMethod;
    public final Method lockDestroyMethod;
    public final Field lockField;
    public final Field lockStateField;
    public final Method lockResetMethod;
    public final Method lockStopMethod;
    /**
     * Null until installHooks and again after shutdown; every method reads it into a local once
     * and skips the runAsync dispatch when it is null.
     */
    public volatile DailyReminderReceiver receiver;
    /**
     * True only when the action contract is verified and all six resolved listener, lock screen
     * and top window methods return void.
     */
    public final boolean supported;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public final AtomicBoolean closed;
    /**
     * Never null from this class: it starts as an empty WeakReference and is reset to one on
     * shutdown.
     */
    public volatile WeakReference<Object> lastNotificationRef;
    /**
     * Holds the helper for the card now on screen; its primary and secondary are weak references
     * to the card and its notification info, so this state does not keep them reachable.
     */
    public volatile WorkoutSyncHelper currentForceShow;
    /**
     * Works together with pendingRequestId and pendingOperation: onActionTerminal reports VERIFIED
     * only when this is the same helper that just stopped being current and both strings are set.
     */
    public volatile WorkoutSyncHelper pendingShow;
    public volatile String pendingRequestId;
    public volatile String pendingOperation;

    public ForceAlertController(Context context, ReminderInstaller installer, HeartRateConfig config) throws ReflectiveOperationException {
        Class<?> dataClass;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 0));
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.closed = new AtomicBoolean();
        this.lastNotificationRef = new WeakReference<>(null);
        this.context = context;
        // The installer's userId is stored as version and later passed to the receiver
        // constructor.
        this.version = installer.userId;
        this.config = config;
        dataClass = installer.loadClass(config.dataBeanClass);
        this.titleMethod = ReminderInstaller.findMethod(dataClass, config.titleGetter, String.class, false);
        this.timeMethod = ReminderInstaller.findMethod(dataClass, config.targetIdGetter, Long.TYPE, false);
        // Every local starts as null, so a failure partway through the lookups below leaves the
        // later handles null and supported false.
        Method forceShow = null;
        Method cardDismiss = null;
        Method cardSnooze = null;
        Method lockCreate = null;
        Method lockDestroy = null;
        Field lockField = null;
        Field stateField = null;
        Method topDismiss = null;
        Method topSnooze = null;
        boolean allVoid = false;
        if (config.actionContractVerified) {
            // 按顺序查找；某一步失败时，其后的成员保持为 null
            try {
                Class<?> bizClass = installer.loadClass(config.controllerClass);
                Class<?> listenerClass = installer.loadClass(config.listenerInterface);
                Class<?> lockClass = installer.loadClass("com.coloros.calendar.business.forcealertbiz.component.ForceAlertLockScreen");
                Class<?> stackClass = installer.loadClass(config.topWindowClass);
                // The static void method named by stopRingNoArgMethod is what ends up in
                // forceShowMethod.
                forceShow = ReminderInstaller.findStaticMethod(bizClass, config.stopRingNoArgMethod, Void.TYPE);
                cardDismiss = listenerClass.getMethod(config.listenerDismissMethod, new Class[0]);
                cardSnooze = listenerClass.getMethod(config.listenerSnoozeMethod, new Class[0]);
                // These two hold the lock screen methods named by the config's dismiss and snooze
                // entries; installHooks looks up onCreate and onDestroy on the same class
                // separately.
                lockCreate = lockClass.getDeclaredMethod(config.lockScreenDismissMethod, new Class[0]);
                lockCreate.setAccessible(true);
                lockDestroy = lockClass.getDeclaredMethod(config.lockScreenSnoozeMethod, new Class[0]);
                lockDestroy.setAccessible(true);
                lockField = stackClass.getDeclaredField(config.topWindowInstanceField);
                lockField.setAccessible(true);
                stateField = stackClass.getDeclaredField(config.topWindowShowingField);
                stateField.setAccessible(true);
                topDismiss = stackClass.getDeclaredMethod(config.topWindowDismissMethod, new Class[0]);
                topDismiss.setAccessible(true);
                topSnooze = stackClass.getDeclaredMethod(config.topWindowSnoozeMethod, new Class[0]);
                topSnooze.setAccessible(true);
                // Computed last, so it can be true only if every lookup above succeeded and all
                // six methods return void.
                allVoid = cardDismiss.getReturnType() == Void.TYPE && cardSnooze.getReturnType() == Void.TYPE && lockCreate.getReturnType() == Void.TYPE && lockDestroy.getReturnType() == Void.TYPE && topDismiss.getReturnType() == Void.TYPE && topSnooze.getReturnType() == Void.TYPE;
            } catch (ReflectiveOperationException | LinkageError e) {
            }
        }
        this.forceShowMethod = forceShow;
        this.cardMethod = cardDismiss;
        this.secondaryMethod = cardSnooze;
        this.lockCreateMethod = lockCreate;
        this.lockDestroyMethod = lockDestroy;
        this.lockField = lockField;
        this.lockStateField = stateField;
        this.lockResetMethod = topDismiss;
        this.lockStopMethod = topSnooze;
        this.supported = allVoid;
        Object fluidInstance = null;
        Method cardsMethod = null;
        // The manager is reached through its static INSTANCE field; instance and method are
        // assigned only after both are found, so they are either both set or both null.
        try {
            Class<?> fluidClass = installer.loadClass("com.android.calendar.seedling.notificationfluidcard.FluidSeedingManager");
            Field instanceField = fluidClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Method cards = fluidClass.getMethod("getForceAlertFluidSeedingCards", new Class[0]);
            fluidInstance = instance;
            cardsMethod = cards;
        } catch (ReflectiveOperationException | LinkageError e) {
        }
        this.fluidSeedingInstance = fluidInstance;
        this.forceAlertCardsMethod = cardsMethod;
        Object ringtoneInstance = null;
        Method stopMethod = null;
        // The ringtone and vibration manager uses the same all-or-nothing pattern as the block
        // above.
        try {
            Class<?> ringtoneClass = installer.loadClass("com.android.calendar.seedling.notificationfluidcard.RingtoneAndVibrateManager");
            Field instanceField = ringtoneClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Method stop = ringtoneClass.getMethod("stopRingtoneAndVibrate", new Class[0]);
            ringtoneInstance = instance;
            stopMethod = stop;
        } catch (ReflectiveOperationException | LinkageError e) {
        }
        this.ringtoneInstance = ringtoneInstance;
        this.stopRingtoneMethod = stopMethod;
    }

    /**
     * Returns a new ArrayList copied from the manager's card list, or null when the manager or
     * method is missing, the call throws, or the result is not a List.
     */
    public final ArrayList getForceAlertCards() {
        Object instance = this.fluidSeedingInstance;
        if (instance != null) {
            Method cards = this.forceAlertCardsMethod;
            if (cards != null) {
                try {
                    Object result = cards.invoke(instance, new Object[0]);
                    if (result instanceof List) {
                        return new ArrayList<>((List<?>) result);
                    }
                } catch (Exception | LinkageError e) {
                }
            }
        }
        return null;
    }

    /**
     * Walks card.getNowCard().getServiceInstanceId(), looks up the seeding model for that id, and
     * converts its toNotificationInfo() result with AlarmKey.fromObject. Returns null when any
     * step yields null or the service id is empty; reflection errors propagate to the caller.
     */
    public final AlarmKey findNotificationInfo(Object card) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (card == null || this.fluidSeedingInstance == null) {
            return null;
        }
        Object nowCard = card.getClass().getMethod("getNowCard", new Class[0]).invoke(card, new Object[0]);
        if (nowCard == null) {
            return null;
        }
        String serviceId = (String) nowCard.getClass().getMethod("getServiceInstanceId", new Class[0]).invoke(nowCard, new Object[0]);
        if (serviceId == null || serviceId.isEmpty()) {
            return null;
        }
        Object model = this.fluidSeedingInstance.getClass().getMethod("getFluidSeedingModel", String.class).invoke(this.fluidSeedingInstance, serviceId);
        if (model == null) {
            return null;
        }
        return AlarmKey.fromObject(model.getClass().getMethod("toNotificationInfo", new Class[0]).invoke(model, new Object[0]));
    }

    public final void shutdown() {
        // compareAndSet lets only the first caller continue; a repeated or concurrent call returns
        // at once.
        if (!this.closed.compareAndSet(false, true)) {
            return;
        }
        this.currentForceShow = null;
        this.pendingShow = null;
        this.pendingRequestId = null;
        this.pendingOperation = null;
        this.lastNotificationRef = new WeakReference<>(null);
        DailyReminderReceiver rcv = this.receiver;
        this.receiver = null;
        if (rcv != null) {
            rcv.settings.calendarListener = null;
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is ignored so the rest of the shutdown still runs.
                rcv.context.unregisterReceiver(rcv);
            } catch (RuntimeException e) {
            }
            ControlCommandReceiver pendingControlReceiver = (ControlCommandReceiver) rcv.controlReceiver;
            if (pendingControlReceiver != null) {
                try {
                    rcv.context.unregisterReceiver(pendingControlReceiver);
                } catch (RuntimeException e2) {
                }
            }
            rcv.runAsync(new LiveRecoveryTask(rcv, (byte) 1));
        }
        // The executor finishes tasks already submitted but rejects new ones.
        this.executor.shutdown();
    }

    /**
     * Reads the title and target id reflectively, leaving null and 0 on failure. The task info is
     * the first non-null field of notificationInfo whose declared type is one of the two calendar
     * notification info types.
     */
    public final void onForceShow(Object card, Object notificationInfo, long triggerAtMillis, long activationId) {
        if (card == null) {
            return;
        }
        String title = null;
        try {
            title = (String) this.titleMethod.invoke(card, new Object[0]);
        } catch (Exception e) {
        }
        long targetId = 0;
        try {
            Object time = this.timeMethod.invoke(card, new Object[0]);
            if (time instanceof Long) {
                targetId = ((Long) time).longValue();
            }
        } catch (Exception e2) {
        }
        Object taskInfo = null;
        if (notificationInfo != null) {
            try {
                Field[] fields = notificationInfo.getClass().getDeclaredFields();
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    if ("com.android.calendar.alerts.INotificationInfo".equals(type.getName()) || "com.android.calendar.alerts.TaskNotificationInfo".equals(type.getName())) {
                        field.setAccessible(true);
                        taskInfo = field.get(notificationInfo);
                        if (taskInfo != null) {
                            break;
                        }
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e3) {
                taskInfo = null;
            }
        }
        // The alert counts as a task only when the found object's runtime class is
        // TaskNotificationInfo; a task with a blank title gets the fallback title.
        boolean task = taskInfo != null && "com.android.calendar.alerts.TaskNotificationInfo".equals(taskInfo.getClass().getName());
        String displayTitle = (task && (title == null || title.trim().isEmpty())) ? "待办提醒" : title;
        WorkoutSyncHelper current = this.currentForceShow;
        // Identity comparison: if the same card and notification info are already current, the
        // call is a repeat and returns without a second dispatch.
        if (current != null && ((WeakReference) current.primary).get() == card && ((WeakReference) current.secondary).get() == notificationInfo) {
            return;
        }
        AlarmKey key = null;
        try {
            key = AlarmKey.fromObject(taskInfo);
        } catch (ReflectiveOperationException | RuntimeException e4) {
        }
        // The key is kept only when its targetId matches the card's; for example a key for 42
        // against a card reading 41 is dropped, leaving tertiary null.
        if (key != null && key.targetId != targetId) {
            key = null;
        }
        WorkoutSyncHelper current2 = new WorkoutSyncHelper();
        current2.primary = new WeakReference<>(card);
        current2.secondary = new WeakReference<>(notificationInfo);
        current2.tertiary = key;
        this.currentForceShow = current2;
        String kind = task ? "TODO" : "EVENT";
        String sourceId = kind + ":" + targetId + "@" + (triggerAtMillis / 5000L);
        // Logged before the receiver check, so the event is logged even when no receiver exists
        // yet.
        Logger.e("CALENDAR_FORCE_SHOW kind=" + kind, Log.INFO);
        DailyReminderReceiver rcv = this.receiver;
        if (rcv != null) {
            rcv.runAsync(new ActionTask2(rcv, triggerAtMillis, activationId, sourceId, current2, displayTitle));
        }
    }

    public final void onActionTerminal() {
        WorkoutSyncHelper done = this.currentForceShow;
        this.currentForceShow = null;
        String requestId = this.pendingRequestId;
        String operation = this.pendingOperation;
        // Identity check that the pending action belongs to the show that just ended; a pending
        // action for another show is kept for later.
        if (this.pendingShow == done && requestId != null && operation != null) {
            this.pendingShow = null;
            this.pendingRequestId = null;
            this.pendingOperation = null;
            Logger.e("CALENDAR_ACTION_TERMINAL operation=" + operation + " result=VERIFIED", Log.INFO);
            DailyReminderReceiver rcv = this.receiver;
            if (rcv != null) {
                rcv.runAsync(new TaskRunnable3(rcv, requestId, operation, "VERIFIED", (byte) 1));
            }
        }
        DailyReminderReceiver rcv2 = this.receiver;
        if (rcv2 != null) {
            // DispatchTask is always queued with the ended helper, which is null when nothing was
            // current.
            rcv2.runAsync(new DispatchTask(rcv2, done, (byte) 1));
        }
    }

    public final boolean isCurrentShow(WorkoutSyncHelper state) {
        // A null state is never reported as current, even when nothing is showing.
        return state != null && this.currentForceShow == state;
    }

    /**
     * Silently does nothing before installHooks or after shutdown, when receiver is null.
     */
    public final void reportAction(String requestId, String operation, String result) {
        DailyReminderReceiver rcv = this.receiver;
        if (rcv != null) {
            rcv.runAsync(new TaskRunnable3(rcv, requestId, operation, result, (byte) 1));
        }
    }

    public final void installHooks(ReminderInstaller installer, SettingsCache settings, StartupHookInstaller startupHookInstaller) throws ReflectiveOperationException {
        Class<?> controllerClass = installer.loadClass(this.config.controllerClass);
        Class<?>[] params = {Context.class, installer.loadClass(this.config.dataBeanClass), installer.loadClass(this.config.fluidCheckInterface), installer.loadClass(this.config.listenerInterface)};
        Class<?> lockClass = installer.loadClass("com.coloros.calendar.business.forcealertbiz.component.ForceAlertLockScreen");
        Method forceShow = ReminderInstaller.findStaticMethod(controllerClass, this.config.showUiMethod, Boolean.TYPE, params);
        Method ringtoneStop = ReminderInstaller.findStaticMethod(controllerClass, this.config.stopRingMethod, Void.TYPE, Boolean.TYPE);
        // getDeclaredMethod throws NoSuchMethodException here, before the receiver is created, so
        // a missing target leaves this controller without a receiver.
        Method lockCreate = lockClass.getDeclaredMethod("onCreate", Bundle.class);
        Method lockDestroy = lockClass.getDeclaredMethod("onDestroy", new Class[0]);
        boolean actionsAvailable = this.config.actionContractVerified && this.supported;
        if (!actionsAvailable) {
            Logger.e("REMINDER_CALENDAR_ACTIONS_UNAVAILABLE", Log.INFO);
        }
        this.receiver = new DailyReminderReceiver(this.context, this.version, settings, actionsAvailable, this.config.extra, this.executor, this);
        // Startup hooks are reused only when they target the same show and stop methods; otherwise
        // they are released before the new hooks are added.
        boolean reusedStartupHooks = startupHookInstaller != null && startupHookInstaller.matchesTargets(forceShow, ringtoneStop);
        if (startupHookInstaller != null && !reusedStartupHooks) {
            startupHookInstaller.release();
        }
        if (reusedStartupHooks) {
            // The reuse path attaches an HookCallReplayer with the wall-clock and
            // elapsed-realtime timestamps, then returns, so the lock screen hooks below are not
            // installed in that path.
            startupHookInstaller.callCache.attach(new HookCallReplayer(this, (byte) 0), System.currentTimeMillis(), SystemClock.elapsedRealtime());
            return;
        }
        // ForceAlertHooker variants 0 to 3 match the four targets in this order: show, stop, lock
        // create and lock destroy.
        installer.addCallbackHook("calendar.force.show", forceShow, new ForceAlertHooker(this, (byte) 0));
        installer.addCallbackHook("calendar.force.stop", ringtoneStop, new ForceAlertHooker(this, (byte) 1));
        installer.addCallbackHook("calendar.lock.create", lockCreate, new ForceAlertHooker(this, (byte) 2));
        installer.addCallbackHook("calendar.lock.destroy", lockDestroy, new ForceAlertHooker(this, (byte) 3));
    }
}
