/*
 * Carries out a watch DISMISS or SNOOZE on the ringing alarm, on the main thread: the clock's own
 * static AlarmStateManager action (Context, the service's current alarm occurrence) runs, and the
 * action is finished APPLIED; a service with no occurrence any more finishes it REJECTED, a call
 * that fails UNCERTAIN.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class ClockActionDispatch implements Runnable {
    public final ClockHookInstaller installer;
    public final Context context;
    public final ClockAlarmAction action;
    public final ClockBinding binding;

    public ClockActionDispatch(ClockHookInstaller installer, Context context, ClockAlarmAction action, ClockBinding binding) {
        this.installer = installer;
        this.context = context;
        this.action = action;
        this.binding = binding;
    }

    @Override
    public final void run() {
        ClockHookInstaller installer = this.installer;
        try {
            Object occurrence = installer.clockServiceField.get(binding.service);
            if (occurrence == null) {
                installer.finish(binding.tracker, "REJECTED");
                return;
            }
            Method method = "SNOOZE".equals(action.action) ? installer.snoozeMethod : installer.dismissMethod;
            method.invoke(null, context, occurrence);
            installer.finish(binding.tracker, "APPLIED");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Logger.warn("CLOCK_ACTION_FAILED", e);
            installer.finish(binding.tracker, "UNCERTAIN");
        }
    }
}
