/*
 * Delayed check that rings a reminder only if its host is not released, the reminder is still the
 * host's active one, and countdown_enabled is on. Ringing ends the daily reminder, posts a
 * notification tagged with the time window, records and opens the reminder, and then schedules
 * stopTask.
 */
package unnamed;

import android.util.Log;

public final class ClockTimerTask implements Runnable {
    public final TimerClockReceiver host;
    public final WeakCallbackRef target;
    public final long startMillis;
    public final long endMillis;

    public ClockTimerTask(TimerClockReceiver host, WeakCallbackRef target, long startMillis, long endMillis) {
        this.host = host;
        this.target = target;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final void run() {
        TimerClockReceiver receiver = this.host;
        WeakCallbackRef target = this.target;
        long startMillis = this.startMillis;
        long endMillis = this.endMillis;

        if (!receiver.released) {
            // Identity comparison: a task whose reminder was replaced after it was posted does
            // nothing.
            if (receiver.activeReminder == target && receiver.settings.getBoolean("countdown_enabled")) {
                receiver.endDailyReminder();
                LiveWindowPayload payload = RepeatThrottle.clockTimerPayload("clock-timer:" + startMillis + ":" + endMillis);
                try {
                    WatchLinkUtils2.postNotification(receiver.context, payload);
                } catch (RuntimeException exception) {
                    Logger.error("TIMER_CLOCK_UNAVAILABLE", exception);
                }
                receiver.lastReminder = target;
                receiver.openReminder(target);
                // 600000 ms, so stopTask runs ten minutes after the ring.
                receiver.handler.postDelayed(receiver.stopTask, 600000L);
                Logger.log("TIMER_CLOCK_RING", Log.INFO);
            }
        }
    }
}
