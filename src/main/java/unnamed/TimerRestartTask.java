/*
 * Carries out a watch DISMISS or SNOOZE on a ringing countdown, on the main thread: the clock's
 * native stop helper stops the timer (restart false) or stops and starts it again (restart true,
 * a snooze). It acts only while the reminder is still the receiver's active one; the reminder is
 * then finished, and the native stop hook ends it.
 */
package unnamed;

import android.util.Log;

public final class TimerRestartTask implements Runnable {
    public final TimerClockReceiver receiver;
    public final WeakCallbackRef reminder;
    public final boolean restart;
    public final String kind;
    public final String runId;
    public final int reminderId;
    public final long at;
    public final long elapsed;
    public final String status;

    public TimerRestartTask(TimerClockReceiver receiver, WeakCallbackRef reminder, boolean restart, String kind, String runId, int reminderId, long at, long elapsed, String status) {
        this.receiver = receiver;
        this.reminder = reminder;
        this.restart = restart;
        this.kind = kind;
        this.runId = runId;
        this.reminderId = reminderId;
        this.at = at;
        this.elapsed = elapsed;
        this.status = status;
    }

    @Override
    public final void run() {
        TimerClockReceiver receiver = this.receiver;
        if (receiver.released || receiver.activeReminder != reminder || reminder.finished) {
            return;
        }
        reminder.finished = true;
        try {
            receiver.nativeStopMethod.invoke(null, receiver.context, restart);
            Logger.log("TIMER_CLOCK_ACTION status=" + status + " reminder=" + reminderId, Log.INFO);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Logger.warn("TIMER_CLOCK_ACTIONS_UNAVAILABLE", e);
        }
    }
}
