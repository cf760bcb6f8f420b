/*
 * Inside an import transaction, revises the watch's stored sleep rows of the batch window
 * [start, end): a shown row whose start minute no sleep stage of the batch covers any more is
 * hidden (display 0, marked for upload), and counted in revised[0].
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Set;

public final class SleepAlarmTask implements VoidAction {
    public final HealthSyncWriter manager;
    public final long start;
    public final long end;
    public final Set sleptMinutes;
    public final int[] revised;

    public SleepAlarmTask(HealthSyncWriter manager, long start, long end, Set sleptMinutes, int[] revised) {
        this.manager = manager;
        this.start = start;
        this.end = end;
        this.sleptMinutes = sleptMinutes;
        this.revised = revised;
    }

    @Override
    public final void run() {
        DatabaseHandle db = manager.databaseGateway;
        ArrayList<Long> stale = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT start_time FROM DBSleepTable WHERE ssoid=? AND device_unique_id=? AND start_time>=? "
                        + "AND start_time<? AND display=1 AND sync_status!=2",
                manager.accountId, manager.deviceUniqueId, Long.toString(start), Long.toString(end))) {
            while (cursor.moveToNext()) {
                long minute = cursor.getLong(0);
                if (!sleptMinutes.contains(minute)) {
                    stale.add(minute);
                }
            }
        }
        for (long minute : stale) {
            revised[0] += db.execSql("UPDATE DBSleepTable SET display=0,sync_status=0,updated=1 WHERE ssoid=? AND device_unique_id=? "
                    + "AND start_time=? AND sync_status!=2", manager.accountId, manager.deviceUniqueId, minute);
        }
    }
}
