/*
 * Stand-in for the ColorOS calendar's to-do ("待办") reminder info (host com.coloros.calendar).
 * Kept: the to-do's id and its reminder time, read by their getters.
 */
package com.android.calendar.alerts;

public final class TaskNotificationInfo {
    private final long targetId;
    private final long alarmTime;

    public TaskNotificationInfo(long targetId, long alarmTime) {
        this.targetId = targetId;
        this.alarmTime = alarmTime;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }
}
