/*
 * Runs one SQL UPDATE through the heartRateRecord's database handle. It hides, unsyncs and flags
 * as updated the displayed heart-rate rows of one account, device and type within a time window.
 */
package unnamed;

public final class HeartRateUpdateTask implements VoidAction {
    public final HealthSyncWriter heartRateRecord;
    public final HealthRecord sample;
    public final long startTime;
    public final long endTime;

    public HeartRateUpdateTask(HealthSyncWriter heartRateRecord, HealthRecord sample, long startTime, long endTime) {
        this.heartRateRecord = heartRateRecord;
        this.sample = sample;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        DatabaseHandle databaseGateway = this.heartRateRecord.databaseGateway;
        // The window is half-open and skips the sample's own timestamp. With 1000 and 2000 and a
        // sample start of 1500, rows from 1000 to 1999 change except the one at 1500, and rows
        // with sync_status 2 are left alone.
        databaseGateway.execSql("UPDATE DBHeartRate SET display=0,sync_status=0,updated=1 WHERE ssoid=? AND device_unique_id=? AND heart_rate_type=? AND display=1 AND sync_status!=2 AND data_created_timestamp>=? AND data_created_timestamp<? AND data_created_timestamp<>?", new Object[]{this.heartRateRecord.accountId, this.heartRateRecord.deviceUniqueId, this.sample.mode, this.startTime, this.endTime, this.sample.startTime});
    }
}
