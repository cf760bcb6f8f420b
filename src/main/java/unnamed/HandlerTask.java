/*
 * The countdown receiver's tasks on its timer thread. Kind 0 is its settings listener: it
 * re-reads the switches (refreshState), moving itself onto the timer thread first. Kind 1 ends the
 * ring's reminder ten minutes after the ring (stopTask), kind 2 polls the timers again (pollTask),
 * kind 3 tears down after release: the live windows end, the reminder ends and the thread quits.
 */
package unnamed;

import android.os.Looper;

public final class HandlerTask implements Runnable {
    public final TimerClockReceiver receiver;
    public final byte kind;

    public HandlerTask(TimerClockReceiver receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TimerClockReceiver receiver = this.receiver;
        switch (kind) {
            case 0:
                if (Looper.myLooper() != receiver.timerThread.getLooper()) {
                    receiver.handler.post(this);
                    return;
                }
                receiver.refreshState();
                return;
            case 1:
                receiver.endDailyReminder();
                return;
            case 2:
                receiver.queryTimers(false);
                return;
            default:
                receiver.stopObserving();
                receiver.endDailyReminder();
                receiver.timerThread.quitSafely();
                return;
        }
    }
}
