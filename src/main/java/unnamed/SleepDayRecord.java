/*
 * What AccountProvider.buildSleepDay read for one sleep day of the phone maker's health app from
 * the watch's synced rows: the account it belongs to, the unstaged naps (one line each, and their
 * count), the night's average breath rate (tenths per minute), sleep HRV (ms) and SpO2 (%), and the
 * day's start. bindSleepCard shows it on the sleep-day card; its click listeners open the naps'
 * dialog and the HRV history of that day.
 */
package unnamed;

public final class SleepDayRecord {
    public final String ssoid;
    /** Newline-separated "HH:mm–HH:mm：N 分钟（未分期）" lines; empty when there are none. */
    public final String napText;
    public final int napCount;
    /** Null when no row of the night carried a value in range. */
    public final Integer breathRate;
    /** Null when HRV sync is off; 0 when it is on but the night had no value. */
    public final Integer hrv;
    public final Integer spo2;
    /** The day's start in epoch milliseconds; 0 when no synced sleep record exists for the day. */
    public final long timestampMs;

    public SleepDayRecord(String ssoid, String napText, int napCount, Integer breathRate, Integer hrv, Integer spo2,
                          long timestampMs) {
        this.ssoid = ssoid;
        this.napText = napText;
        this.napCount = napCount;
        this.breathRate = breathRate;
        this.hrv = hrv;
        this.spo2 = spo2;
        this.timestampMs = timestampMs;
    }
}
