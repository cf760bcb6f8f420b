/*
 * The one watch action (DISMISS or SNOOZE) being carried out on a ringing alarm. tryBegin takes
 * an action only while none is running; ClockHookInstaller.finish ends it with its result. All
 * access holds this object's monitor.
 */
package unnamed;

public final class ClockActionTracker {
    public ClockAlarmAction action;

    public synchronized boolean tryBegin(ClockAlarmAction next) {
        if (action != null) {
            return false;
        }
        action = next;
        return true;
    }
}
