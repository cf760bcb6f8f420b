/*
 * Hands the calls that a root's early hooks recorded (StartupHookInstaller, HookCallCache) to the
 * root, as its own hooks would have: kind 0 to a ForceAlertController (a forced alert shown, with
 * true as the show method's result, or its ringtone stopped with false), kind 1 to a
 * TimerClockReceiver (the timer service showed a finished timer). Kind 5 is LiveCardManager's and
 * comes with that file.
 */
package unnamed;

import android.content.Intent;

import java.util.function.Consumer;

public final class HookCallReplayer implements Consumer {
    public final Object owner;
    public final byte kind;

    public HookCallReplayer(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        HookRecord call = (HookRecord) value;
        switch (kind) {
            case 0: {
                ForceAlertController controller = (ForceAlertController) owner;
                if (Boolean.TRUE.equals(call.result) && call.args.length > 3) {
                    controller.onForceShow(call.args[1], call.args[3], call.wallTimeMillis, call.elapsedRealtimeMillis);
                } else if (call.args.length == 1 && Boolean.FALSE.equals(call.args[0])) {
                    controller.onActionTerminal();
                }
                return;
            }
            case 1:
                ((TimerClockReceiver) owner).onStartTimer(call.thisObject, (Intent) call.args[1],
                        call.wallTimeMillis, call.elapsedRealtimeMillis);
                return;
            default:
                return;
        }
    }
}
