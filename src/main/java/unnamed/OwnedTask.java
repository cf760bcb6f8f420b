/*
 * The unanswered-check of one clock reminder session, posted on the receiver's main handler when
 * its DAILY_OPEN goes out: if the session is still the active one and the health app has not
 * answered it (started is set by every DAILY_STATUS), the delivery is recorded as
 * HEALTH_UNANSWERED and the session ends. The OUTBOUND answer removes it from the handler.
 */
package unnamed;

import android.util.Log;

public final class OwnedTask implements Runnable {
    public final DailyReminderReceiver owner;
    public final Session session;
    /** 0: posted on the main handler, hands the check to the owner's executor; else the check. */
    public final byte mode;

    public OwnedTask(DailyReminderReceiver owner, Session session, byte mode) {
        this.owner = owner;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            owner.runAsync(new OwnedTask(owner, session, (byte) 1));
            return;
        }
        if (owner.activeSession == session && !session.started) {
            owner.setDelivery("HEALTH_UNANSWERED");
            Logger.log("DAILY_CLOCK_HEALTH_UNANSWERED", Log.INFO);
            owner.endSession(session, true);
        }
    }
}
