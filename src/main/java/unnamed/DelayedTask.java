/*
 * Runnable bound to a DailyReminderReceiver that performs one of four cleanup actions picked by
 * kind.
 */
package unnamed;

import android.content.SharedPreferences;

public final class DelayedTask implements Runnable {
    public final byte kind;
    public final DailyReminderReceiver owner;

    public DelayedTask(DailyReminderReceiver owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        DailyReminderReceiver owner = this.owner;
        switch (b) {
            // Kinds 0 and 1 behave the same: they end the active session, if there is one, passing
            // true.
            case 0:
                if (((Session) owner.activeSession) != null) {
                    owner.endSession((Session) owner.activeSession, true);
                    return;
                }
                return;
            case 1:
                if (((Session) owner.activeSession) != null) {
                    owner.endSession((Session) owner.activeSession, true);
                    return;
                }
                return;
            case 2:
                // Kind 2 defers the kind 0 work through the owner's runAsync instead of running it
                // here.
                owner.runAsync(new DelayedTask(owner, (byte) 0));
                return;
            default:
                SharedPreferences sp = owner.prefs;
                int id = sp.getInt("activeId", 0);
                // Only ids in this inclusive range are handled; outside it, activeId stays stored.
                // Inside it, the end broadcast is sent only if lastRun passes TimeWindows.isValid.
                // activeId is removed either way, so a second run finds the default 0 and does
                // nothing.
                if (id >= 1342177280 && id <= 1610612735) {
                    String lastRun = sp.getString("lastRun", "");
                    if (TimeWindows.isValid(lastRun)) {
                        owner.sendEndBroadcast(id, lastRun, true);
                    }
                    sp.edit().remove("activeId").apply();
                    return;
                }
                return;
        }
    }
}
