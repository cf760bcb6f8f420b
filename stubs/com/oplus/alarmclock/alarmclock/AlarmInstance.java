/*
 * Stand-in for one ring occurrence of a ColorOS clock alarm (host com.coloros.alarmclock): its
 * alarm id and label.
 */
package com.oplus.alarmclock.alarmclock;

public final class AlarmInstance {
    public final long alarmId;
    public final String label;

    public AlarmInstance(long alarmId, String label) {
        this.alarmId = alarmId;
        this.label = label;
    }

    @Override
    public String toString() {
        return "AlarmInstance[" + alarmId + ", " + label + "]";
    }
}
