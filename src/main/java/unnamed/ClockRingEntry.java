/*
 * One schedule row of the clock's provider (an occurrence of an alarm) as AlarmInventory reads
 * it: row id, the alarm it belongs to, its ring time, its state (0 rings, 1 snoozed), its snooze
 * count (-1 when null) and the Base64 digest of the row (summary).
 */
package unnamed;

public final class ClockRingEntry {
    public long id;
    public long alarmId;
    public long alarmTime;
    public int alarmState;
    public int snoozeTime;
    public String summary;
}
