/*
 * Inside an import transaction, kind 1 stores a sleep day's heart-rate statistic (average, minimum
 * and maximum of the night's sleep heart rate; no reasonable range and no warnings): the day's row
 * of the account is updated, or inserted when there is none.
 */
package unnamed;

public final class HeartRateAction implements VoidAction {
    public final HealthSyncWriter manager;
    public final int date;
    public final HealthRecord heartRate;
    public final byte kind;

    public HeartRateAction(HealthSyncWriter manager, int date, HealthRecord heartRate, byte kind) {
        this.manager = manager;
        this.date = date;
        this.heartRate = heartRate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DatabaseHandle db = manager.databaseGateway;
        int updated = db.execSql("UPDATE DBSleepHeartRateStat SET avg_sleep_heart_rate=?,min_hr=?,max_hr=?,reasonable_range_low=0,"
                        + "reasonable_range_high=0,warning_number=0,sync_status=0,updated=1 WHERE ssoid=? AND date=?",
                heartRate.primary, heartRate.secondary, heartRate.tertiary, manager.accountId, date);
        if (updated == 0) {
            db.execSql("INSERT INTO DBSleepHeartRateStat(ssoid,date,avg_sleep_heart_rate,min_hr,max_hr,reasonable_range_low,"
                            + "reasonable_range_high,warning_number,sync_status,updated) VALUES(?,?,?,?,?,0,0,0,0,1)",
                    manager.accountId, date, heartRate.primary, heartRate.secondary, heartRate.tertiary);
        }
    }
}
