/*
 * The countdown hooks in the clock (TimerClockReceiver.registerHooks), by kind: 0 the native stop
 * helper ran (the timer was stopped on the phone), which ends the ringing reminder; 1 the timer
 * service showed a finished timer (its start intent), which opens a reminder; 2 the timer service
 * got a stop intent, which ends the reminder; 3 the klaxon started ringing (its service is kept
 * as the owner); 4 the klaxon stopped, which ends the reminder made while it rang.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import io.github.libxposed.api.XposedInterface;

import java.lang.ref.WeakReference;

public final class TimerClockHooker implements CaptureSink {
    public final TimerClockReceiver receiver;
    public final byte kind;

    public TimerClockHooker(TimerClockReceiver receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final void capture(XposedInterface.Chain chain, Object result) {
        TimerClockReceiver receiver = this.receiver;
        switch (kind) {
            case 0:
                receiver.clearActive(receiver.activeReminder);
                return;
            case 1:
                receiver.onStartTimer(chain.getThisObject(), (Intent) chain.getArg(1),
                        System.currentTimeMillis(), SystemClock.elapsedRealtime());
                return;
            case 2: {
                Intent intent = (Intent) chain.getArg(0);
                if (intent != null && "stop_timer_action".equals(intent.getAction())) {
                    receiver.clearActive(receiver.activeReminder);
                }
                return;
            }
            case 3:
                receiver.ownerRef = new WeakReference(chain.getThisObject());
                return;
            default: {
                WeakCallbackRef pending = receiver.pendingReminder;
                receiver.pendingReminder = null;
                receiver.ownerRef = new WeakReference(null);
                receiver.clearActive(pending);
                return;
            }
        }
    }
}
