/*
 * Timeout steps for a daily calendar session. Modes 0 and 1 only re-post themselves through
 * runAsync as modes 2 and 3, which then act on the session. Both acting modes first check by
 * identity that the session is still the receiver's active one, so a step queued for a session
 * that has since been replaced does nothing.
 */
package unnamed;

import android.util.Log;

public final class HealthRetryRunnable implements Runnable {
    public final byte mode;
    public final DailyReminderReceiver owner;
    public final SyncSession entry;

    public HealthRetryRunnable(DailyReminderReceiver owner, SyncSession entry, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DailyReminderReceiver receiver = this.owner;
                SyncSession session = this.entry;
                receiver.runAsync(new HealthRetryRunnable(receiver, session, (byte) 2));
                return;
            }
            case 1: {
                DailyReminderReceiver receiver = this.owner;
                SyncSession session = this.entry;
                receiver.runAsync(new HealthRetryRunnable(receiver, session, (byte) 3));
                return;
            }
            case 2: {
                DailyReminderReceiver receiver = this.owner;
                SyncSession session = this.entry;
                // Mode 2 also skips a paused session; otherwise it records the unanswered delivery
                // before ending the session.
                if ((SyncSession) receiver.activeSession == session && !session.paused) {
                    receiver.setDelivery("HEALTH_UNANSWERED");
                    Logger.e("DAILY_CALENDAR_HEALTH_UNANSWERED", Log.INFO);
                    receiver.endCalendarSession(session, true);
                    return;
                }
                return;
            }
            default: {
                DailyReminderReceiver receiver = this.owner;
                SyncSession session = this.entry;
                // Mode 3 and any other value end the session even when it is paused.
                if ((SyncSession) receiver.activeSession == session) {
                    receiver.endCalendarSession(session, true);
                    return;
                }
                return;
            }
        }
    }
}
