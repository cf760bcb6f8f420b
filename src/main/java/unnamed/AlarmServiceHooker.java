/*
 * The three early clock hooks of ClockEarlyHook. Kind 0 (AlarmService.onStartCommand) keeps the
 * running alarm service; kind 1 (onDestroy) forgets it once the original has run; kind 2
 * (AlarmKlaxon.start(Context, alarm, Boolean)) captures the ring that starts while that service
 * runs: a ServiceKey of the service, the alarm and both clocks becomes the listener's current key
 * and is delivered to its callback (or replayed when one attaches later). The listener delivers at
 * most once, so kind 1 also resets it when that service ends: each service's first ring is
 * captured.
 */
package unnamed;

import android.app.Service;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

public final class AlarmServiceHooker implements XposedInterface.Hooker {
    public final ClockEarlyHook hook;
    public final byte kind;

    public AlarmServiceHooker(ClockEarlyHook hook, byte kind) {
        this.hook = hook;
        this.kind = kind;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        ClockEarlyHook hook = this.hook;
        switch (kind) {
            case 0:
                hook.service = (Service) chain.getThisObject();
                return chain.proceed();
            case 1:
                try {
                    return chain.proceed();
                } finally {
                    if (hook.service == chain.getThisObject()) {
                        hook.service = null;
                        // The service's ring is over: the next ring in this process is captured.
                        synchronized (hook.hookState) {
                            hook.hookState.completed = false;
                            hook.hookState.current = null;
                        }
                    }
                }
            default: {
                Service service = hook.service;
                Object alarm = chain.getArg(1);
                if (service != null && alarm != null) {
                    ServiceKey key = new ServiceKey(service, alarm, System.currentTimeMillis(), SystemClock.elapsedRealtime());
                    SingleShotListener state = hook.hookState;
                    boolean captured = false;
                    synchronized (state) {
                        if (!state.cancelled && !state.completed) {
                            state.current = key;
                            captured = true;
                        }
                    }
                    if (captured) {
                        Logger.log("CLOCK_EARLY_CAPTURED", Log.INFO);
                        state.deliver(key);
                    }
                }
                return chain.proceed();
            }
        }
    }
}
