/*
 * The clock's action host: it knows the AlarmService that rings (service, set by the
 * service's command hook and cleared when it is destroyed), the ring the service handles
 * (activeAction), the confirmed ring that watch actions may act on (binding) and the reminder
 * receiver of the clock (overlay, made by start); it hooks the service's onDestroy, which lets the
 * ring go (HookDispatcher kind 3). A watch DISMISS or SNOOZE that TaskRunnable
 * accepts runs as ClockActionDispatch through the clock's own AlarmStateManager actions, which the
 * dex scan found (AlarmReflectionNames.dismissMethod / snoozeMethod); without a verified action
 * contract (ready false) every action is rejected. Each outcome is recorded on the overlay.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

public final class ClockHookInstaller {
    public final ReminderInstaller session;
    /** The capture that this host belongs to. */
    public final ClockServiceHook cache;
    public final ThreadPoolExecutor executor;
    /** AlarmService's public field holding the occurrence that rings. */
    public final Field clockServiceField;
    public final HookDispatcher modelGetter;
    /** Where the names came from (CACHE or DEX_SCAN). */
    public final String label;
    /** AlarmStateManager's static (Context, occurrence) actions; null without a verified contract. */
    public final Method dismissMethod;
    public final Method snoozeMethod;
    /** True when both actions were found, so watch actions can be carried out. */
    public final boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile Service service;
    public volatile ServiceComponents activeAction;
    public volatile ClockBinding binding;
    public volatile DailyReminderReceiver overlay;
    public volatile boolean started;

    public ClockHookInstaller(ReminderInstaller session, ClockServiceHook cache, ThreadPoolExecutor executor, Field clockServiceField, Class occurrenceClass, Class modelClass, HookDispatcher modelGetter, AlarmReflectionNames names) throws ReflectiveOperationException {
        this.session = session;
        this.cache = cache;
        this.executor = executor;
        this.clockServiceField = clockServiceField;
        this.modelGetter = modelGetter;
        this.label = names.providerClass;
        Method dismiss = null;
        Method snooze = null;
        if (names.actionContractVerified) {
            Class<?> stateManager = session.loadClass("com.oplus.alarmclock.alarmclock.AlarmStateManager");
            dismiss = ReminderInstaller.findStaticMethod(stateManager, names.dismissMethod, void.class, Context.class, occurrenceClass);
            snooze = ReminderInstaller.findStaticMethod(stateManager, names.snoozeMethod, void.class, Context.class, occurrenceClass);
        }
        this.dismissMethod = dismiss;
        this.snoozeMethod = snooze;
        this.ready = dismiss != null && snooze != null;
        // The service going away lets its ring go (HookDispatcher kind 3), ending its watch session.
        session.addCallbackHook("clock.service.destroy", ReminderInstaller.findMethod(clockServiceField.getDeclaringClass(), "onDestroy", void.class, false), new HookDispatcher(this, (byte) 3));
    }

    /** Makes the clock's reminder receiver once the host's context and settings exist. */
    public void start(Context context, SettingsCache settings) {
        overlay = new DailyReminderReceiver(context, session.userId, settings, ready, label, executor, this);
        started = true;
    }

    /** Whether key is the ring that the current service handles. */
    public boolean isActiveFor(ClockRingKey key) {
        ServiceComponents action = activeAction;
        return action != null && action.serviceHost == key && action.service == service;
    }

    public boolean matches(ServiceComponents action) {
        return action != null && action == activeAction;
    }

    /** A watch action with a run id, a 64-hex occurrence digest and DISMISS or SNOOZE. */
    public static boolean isValid(ClockAlarmAction action) {
        return TimeWindows.isValid(action.runId) && action.digest != null && action.digest.matches("[0-9a-f]{64}")
                && ("DISMISS".equals(action.action) || "SNOOZE".equals(action.action));
    }

    public void report(ClockAlarmAction action, String result) {
        DailyReminderReceiver receiver = overlay;
        if (receiver != null) {
            receiver.recordAction(action.runId, action.action, result);
        }
        Logger.log("CLOCK_ACTION result=".concat(result), Log.INFO);
    }

    /** Ends the tracker's running action with result. */
    public void finish(ClockActionTracker tracker, String result) {
        ClockAlarmAction action;
        synchronized (tracker) {
            action = tracker.action;
            tracker.action = null;
        }
        if (action != null) {
            report(action, result);
        }
    }
}
