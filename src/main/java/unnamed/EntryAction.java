/*
 * Import work on one day's entry, chosen by kind. Kind 0 is the sleep-day domain (a day key and its
 * nights): a day whose sleep day statistic already holds the day's main night is unchanged; writing
 * a new one is not carried (the host insert it needs is not known), so the domain reports
 * SLEEP_DAY_WRITE_UNSUPPORTED. Kind 1, inside a transaction, sets a day's HRV statistic row of this
 * watch (DBPhysicalMentalStat) to the day's values (a negative value leaves its column as it is).
 */
package unnamed;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EntryAction implements SyncDomainTask, VoidAction {
    private static final String[] HRV_COLUMNS = {"avg_hrv", "min_hrv", "max_hrv", "avg_sleep_hrv", "min_sleep_hrv", "max_sleep_hrv"};

    public final HealthSyncManager3 manager;
    public final Map.Entry entry;
    public final byte kind;

    public EntryAction(HealthSyncManager3 manager, Map.Entry entry, byte kind) {
        this.manager = manager;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int date = (Integer) entry.getKey();
        if (kind == 0) {
            Night main = null;
            for (Night night : (List<Night>) entry.getValue()) {
                main = main == null ? night : new MergeFunction<Night>((byte) 2).apply(main, night);
            }
            try (Cursor cursor = manager.databaseGateway.rawQuery(
                    "SELECT 1 FROM DBSleepDayStat WHERE ssoid=? AND device_unique_id=? AND date=? AND sleep_in_timestamp=? AND sleep_out_timestamp=?",
                    manager.accountId, manager.deviceUniqueId, Integer.toString(date), Long.toString(main.startTime),
                    Long.toString(main.endTime))) {
                if (!cursor.moveToFirst()) {
                    throw new IllegalStateException("SLEEP_DAY_WRITE_UNSUPPORTED");
                }
            }
            manager.unchangedCount++;
            return;
        }
        long[] values = (long[]) entry.getValue();
        LinkedHashMap<String, Object> columns = new LinkedHashMap<>();
        for (int i = 0; i < HRV_COLUMNS.length; i++) {
            if (values[i] >= 0) {
                columns.put(HRV_COLUMNS[i], values[i]);
            }
        }
        columns.put("sync_status", 0);
        columns.put("updated", 1);
        manager.databaseGateway.updateRows("DBPhysicalMentalStat", columns, "ssoid=? AND data_client=? AND date=?",
                manager.accountId, manager.deviceUniqueId, date);
    }
}
