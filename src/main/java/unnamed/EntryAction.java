/*
 * Import work on one day's entry, chosen by kind. Kind 0 is the sleep-day domain (a day key and its
 * nights): a day whose main night has no pieces (only awake time) or whose sleep day statistic
 * already holds it is unchanged; else the main night's pieces (HealthSyncWriter.buildSleepPieces)
 * are inserted as the day (table 1052), read back and counted as changed. Kind 1, inside a
 * transaction, sets a day's HRV statistic row of this watch (DBPhysicalMentalStat) to the day's
 * values (a negative value leaves its column as it is).
 */
package unnamed;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public final class EntryAction implements SyncDomainTask, VoidAction {
    private static final String[] HRV_COLUMNS = {"avg_hrv", "min_hrv", "max_hrv", "avg_sleep_hrv", "min_sleep_hrv", "max_sleep_hrv"};

    public final HealthSyncWriter manager;
    public final Map.Entry entry;
    public final byte kind;

    public EntryAction(HealthSyncWriter manager, Map.Entry entry, byte kind) {
        this.manager = manager;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    @SneakyThrows
    public final void run() {
        int date = (Integer) entry.getKey();
        if (kind == 0) {
            Night main = null;
            for (Night night : (List<Night>) entry.getValue()) {
                main = main == null ? night : new MergeFunction<Night>((byte) 2).apply(main, night);
            }
            List<?> pieces = manager.buildSleepPieces(main);
            if (pieces.isEmpty() || hasSleepDay(date, main)) {
                manager.unchangedCount++;
                return;
            }
            manager.insertNative(1052, pieces);
            if (!hasSleepDay(date, main)) {
                ErrorReporter.reportMismatch("SLEEP_DAY_READBACK_MISMATCH");
            }
            manager.changedCount++;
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

    /**
     * Whether the sleep day statistic of this watch holds the night as the day's sleep: the span that
     * its pieces cover, from the first sleeping stage's start to the last one's end (awake time, stage
     * 6, is not written).
     */
    private boolean hasSleepDay(int date, Night main) {
        long sleepIn = Long.MAX_VALUE;
        long sleepOut = Long.MIN_VALUE;
        for (HealthRecord stage : main.stages) {
            if (stage.primary != 6L) {
                sleepIn = Math.min(sleepIn, stage.startTime);
                sleepOut = Math.max(sleepOut, stage.endTime);
            }
        }
        try (Cursor cursor = manager.databaseGateway.rawQuery(
                "SELECT 1 FROM DBSleepDayStat WHERE ssoid=? AND device_unique_id=? AND date=? AND sleep_in_timestamp=? AND sleep_out_timestamp=?",
                manager.accountId, manager.deviceUniqueId, Integer.toString(date), Long.toString(sleepIn),
                Long.toString(sleepOut))) {
            return cursor.moveToFirst();
        }
    }
}
