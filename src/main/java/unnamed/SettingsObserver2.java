/*
 * One ContentObserver class serves several kinds of target, and kind decides the type the target
 * is cast to. The uri form handles only kind 4, which sends Unit to a ChangeSink. Other kinds fall
 * through to the base class, whose default calls the boolean form. The boolean form handles kinds
 * 0 to 3, and each reacts only while its target is still active.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import kotlin.Unit;

public final class SettingsObserver2 extends ContentObserver {

    public final byte kind;
    public final Object target;

    public SettingsObserver2(Object object, Handler handler, byte kind) {
        super(handler);
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        byte kind = this.kind;
        switch (kind) {
            case 4: {
                ChangeSink changeSink = (ChangeSink)this.target;
                changeSink.dispatch(Unit.INSTANCE);
                return;
            }
        }
        // The base implementation forwards to onChange(selfChange), which is where kinds 0 to 3
        // are dispatched.
        super.onChange(selfChange, uri);
    }

    @Override
    public final void onChange(boolean selfChange) {
        byte kind = this.kind;
        switch (kind) {
            case 3: {
                LiveCardManager liveCardManager = (LiveCardManager)this.target;
                if (!liveCardManager.running) {
                    return;
                }
                // A render with 280L and true is requested only when live mode is enabled.
                // Otherwise the change is ignored.
                if (liveCardManager.isLiveEnabled()) {
                    liveCardManager.scheduleRefresh(280L, true);
                    return;
                }
                return;
            }
            case 1: {
                BatteryAlertMonitor batteryAlertMonitor = (BatteryAlertMonitor)this.target;
                if (!batteryAlertMonitor.monitoring) {
                    return;
                }
                // A RuntimeException from execute is swallowed, so a settings change never throws
                // back into the observer's handler.
                try {
                    batteryAlertMonitor.scheduler.execute(new DispatchTask2(this, (byte)14));
                    return;
                }
                catch (RuntimeException runtimeException) {
                    return;
                }
            }
            case 0: {
                TimerClockReceiver timerClockReceiver = (TimerClockReceiver)this.target;
                timerClockReceiver.queryTimers(false);
                return;
            }
            case 2: {
                NotificationListenerWatchdog notificationListenerWatchdog = (NotificationListenerWatchdog)this.target;
                // Once the watchdog is closed, nothing more is posted to its host.
                if (!notificationListenerWatchdog.closed) {
                    notificationListenerWatchdog.host.post(new DispatchTask2(notificationListenerWatchdog, (byte)17));
                }
                return;
            }
        }
        super.onChange(selfChange);
    }
}
