/*
 * A confirmed ring that watch actions may act on: the action tracker, the AlarmService that
 * rings, the ring's components (whose connection is the occurrence sent to the watch) and its
 * captured key (alarm), which is checked against the clock's schedule again before an action.
 */
package unnamed;

import android.app.Service;

public final class ClockBinding {
    public final ClockActionTracker tracker;
    public final Service service;
    public final ServiceComponents pending;
    public final ClockRingKey alarm;

    public ClockBinding(ClockActionTracker tracker, Service service, ServiceComponents pending, ClockRingKey alarm) {
        this.tracker = tracker;
        this.service = service;
        this.pending = pending;
        this.alarm = alarm;
    }
}
