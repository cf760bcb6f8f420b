/*
 * Carries out a watch DISMISS or SNOOZE on the calendar's forced alert, on the main thread
 * (posted by TaskRunnable kind 0). The alert must still be the one shown for the session and the
 * action fresh (its sender stamps within 8000 ms). The calendar's own control is used, in the order
 * the alert can be on screen: the lock-screen activity (ForceAlertLockScreen), else the top
 * window while it shows, else the alert card's listener. The action is left pending before the
 * control runs, so that the alert's end (onActionTerminal, also when the control ends the ring at
 * once) reports it VERIFIED; a carried-out action that has not ended the alert yet is reported
 * APPLIED, one that can't be carried out REJECTED.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UserActionRunnable implements Runnable {
    public final ForceAlertController controller;
    public final WorkoutSyncHelper source;
    public final String sessionId;
    public final int priority;
    public final long at;
    public final long elapsed;
    public final String operation;
    public final boolean snooze;

    public UserActionRunnable(ForceAlertController controller, WorkoutSyncHelper source, String sessionId, int priority, long at, long elapsed, String operation, boolean snooze) {
        this.controller = controller;
        this.source = source;
        this.sessionId = sessionId;
        this.priority = priority;
        this.at = at;
        this.elapsed = elapsed;
        this.operation = operation;
        this.snooze = snooze;
    }

    @Override
    public final void run() {
        ForceAlertController controller = this.controller;
        if (!controller.isCurrentShow(source) || !TimeWindows.isWithin(at, elapsed, 8000L)) {
            controller.reportAction(sessionId, operation, "REJECTED");
            return;
        }
        boolean done = false;
        controller.pendingShow = source;
        controller.pendingRequestId = sessionId;
        controller.pendingOperation = operation;
        try {
            Activity lockScreen = (Activity) controller.lastNotificationRef.get();
            Field instanceField = controller.lockField;
            if (lockScreen != null && !lockScreen.isFinishing()) {
                (snooze ? controller.lockDestroyMethod : controller.lockCreateMethod).invoke(lockScreen);
                done = true;
            } else if (instanceField != null && Modifier.isStatic(instanceField.getModifiers())) {
                Object window = instanceField.get(null);
                if (window != null && controller.lockStateField.getBoolean(window)) {
                    (snooze ? controller.lockStopMethod : controller.lockResetMethod).invoke(window);
                    done = true;
                }
            }
            if (!done) {
                Object listener = ((WeakReference) source.secondary).get();
                Method method = snooze ? controller.secondaryMethod : controller.cardMethod;
                if (listener != null && method != null && method.getDeclaringClass().isInstance(listener)) {
                    method.invoke(listener);
                    done = true;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Logger.warn("CALENDAR_ACTION_FAILED", e);
            done = false;
        }
        if (!done) {
            controller.pendingShow = null;
            controller.pendingRequestId = null;
            controller.pendingOperation = null;
            controller.reportAction(sessionId, operation, "REJECTED");
            return;
        }
        if (controller.pendingRequestId == sessionId) {
            controller.reportAction(sessionId, operation, "APPLIED");
        }
    }
}
