/*
 * Stand-in for one ring occurrence of a ColorOS clock alarm (host com.coloros.alarmclock): a row of
 * the clock's schedules table. Kept: its alarm id and label, and the getters the alarm hooks read
 * by the names the clock scan finds (schedule id, alarm id, ring time, snooze count, state and the
 * alarm it belongs to).
 */
package com.oplus.alarmclock.alarmclock;

public final class AlarmInstance {
    public final long alarmId;
    public final String label;
    /** The schedule row's id. */
    public final long id;
    public final long alarmTime;
    public final int snoozeCount;
    public final Alarm alarm;
    /** 0 while it rings, then AlarmStateManager's state. */
    public volatile int alarmState;

    public AlarmInstance(long alarmId, String label) {
        this(alarmId, alarmId, 0L, 0, new Alarm(alarmId, null, label));
    }

    public AlarmInstance(long id, long alarmId, long alarmTime, int snoozeCount, Alarm alarm) {
        this.id = id;
        this.alarmId = alarmId;
        this.alarmTime = alarmTime;
        this.snoozeCount = snoozeCount;
        this.alarm = alarm;
        this.label = alarm.label;
    }

    public long getId() {
        return id;
    }

    public long getAlarmId() {
        return alarmId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getSnoozeCount() {
        return snoozeCount;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    @Override
    public String toString() {
        return "AlarmInstance[" + alarmId + ", " + label + "]";
    }
}
