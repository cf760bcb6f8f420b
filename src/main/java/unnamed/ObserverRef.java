/*
 * The content observer of the clock's timer_schedule table (kind 0): any change re-queries the
 * timers on the countdown thread, whose handler delivers it.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ObserverRef extends ContentObserver {
    public final TimerClockReceiver receiver;
    public final byte kind;

    public ObserverRef(TimerClockReceiver receiver, Handler handler, byte kind) {
        super(handler);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        receiver.queryTimers(false);
    }
}
