/*
 * The mode picks an action on a DailyReminderReceiver. Modes 0 and 1 end the active calendar
 * session when there is one. Mode 2 hands a mode-0 task to runAsync. Other modes recover an
 * activeId left in the receiver's preferences: they send an end broadcast for it and then delete
 * the key.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LiveRecoveryTask implements Runnable {
    public final byte mode;
    public final DailyReminderReceiver owner;

    public LiveRecoveryTask(DailyReminderReceiver dailyReminderReceiver, byte b) {
        this.mode = b;
        this.owner = dailyReminderReceiver;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DailyReminderReceiver dailyReminderReceiver = this.owner;
                // With no active session, nothing happens.
                if (((SyncSession) dailyReminderReceiver.activeSession) != null) {
                    dailyReminderReceiver.endCalendarSession((SyncSession) dailyReminderReceiver.activeSession, true);
                    return;
                }
                return;
            case 1:
                DailyReminderReceiver dailyReminderReceiver2 = this.owner;
                if (((SyncSession) dailyReminderReceiver2.activeSession) != null) {
                    dailyReminderReceiver2.endCalendarSession((SyncSession) dailyReminderReceiver2.activeSession, true);
                    return;
                }
                return;
            case 2:
                // The session-ending work runs through runAsync instead of on the calling thread.
                this.owner.runAsync(new LiveRecoveryTask(this.owner, (byte) 0));
                return;
            default:
                SharedPreferences sharedPreferences = this.owner.prefs;
                int i = sharedPreferences.getInt("activeId", 0);
                // Ids outside this range do nothing and leave the preference in place, including
                // the default 0 returned when the key is missing.
                if (i >= 1073741824 && i <= 1342177279) {
                    String string = sharedPreferences.getString("lastRun", "");
                    String str = string;
                    // The broadcast is only sent when lastRun passes TimeWindows.isPlausible. The
                    // activeId is removed either way, so each stored id is recovered at most once.
                    if (TimeWindows.isPlausible(string)) {
                        this.owner.sendEndBroadcast(i, str, true);
                    }
                    sharedPreferences.edit().remove("activeId").apply();
                    return;
                }
                return;
        }
    }
}
