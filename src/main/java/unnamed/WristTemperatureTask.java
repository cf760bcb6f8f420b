/*
 * The wrist-temperature domain of an import run for one record. Kind 17 (a day with its baseline)
 * goes into the phone maker's health app as a day statistic: data table 1064 (DBWristTemperatureStat,
 * model wristtemperature.WristTemperatureStat) under the account and the module's data client,
 * counted unchanged when the stored day holds the same values, else inserted and read back. Kind 11
 * (a single measurement) belongs in table 1063, whose model class no file names, so it reports
 * WRIST_TEMPERATURE_WRITE_UNSUPPORTED.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WristTemperatureTask implements SyncDomainTask {
    public final HealthSyncWriter manager;
    public final HealthRecord record;
    public final byte kind;

    public WristTemperatureTask(HealthSyncWriter manager, HealthRecord record, byte kind) {
        this.manager = manager;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.checkSyncAllowed();
        if (record.kind != 17) {
            throw new IllegalStateException("WRIST_TEMPERATURE_WRITE_UNSUPPORTED");
        }
        if (hasDayStat()) {
            manager.unchangedCount++;
            return;
        }
        Object stat = manager.newModel("wristtemperature.WristTemperatureStat");
        HealthSyncWriter.setField(stat, manager.accountId, "setSsoid");
        HealthSyncWriter.setField(stat, manager.deviceUniqueId, "setDataClient");
        HealthSyncWriter.setField(stat, HealthSyncWriter.dateKey(record.zoneId, record.startTime), "setDate");
        HealthSyncWriter.setField(stat, (int) record.primary, "setWristTemperature");
        HealthSyncWriter.setField(stat, (int) record.secondary, "setDayBaseLineWristTemperature");
        HealthSyncWriter.setField(stat, 0, "setSyncStatus");
        manager.insertNative(1064, new ArrayList<>(List.of(stat)));
        if (!hasDayStat()) {
            ErrorReporter.reportFailure("WRIST_TEMPERATURE_READBACK_MISMATCH");
        }
        manager.changedCount++;
    }

    /** Whether the record's day is stored for the watch with its temperature and baseline. */
    public final boolean hasDayStat() {
        try (Cursor cursor = manager.databaseGateway.query(
                "SELECT value,day_baseline_value FROM DBWristTemperatureStat WHERE ssoid=? AND data_client=? AND date=?",
                new String[]{manager.accountId, manager.deviceUniqueId,
                        Integer.toString(HealthSyncWriter.dateKey(record.zoneId, record.startTime))})) {
            return cursor.moveToFirst() && cursor.getLong(0) == record.primary && cursor.getLong(1) == record.secondary;
        }
    }
}
