/*
 * Stand-in for a ColorOS clock alarm (host com.coloros.alarmclock): a row of the clock's alarm
 * table. Kept: its id, label and the uuid getter the alarm hooks read.
 */
package com.oplus.alarmclock.alarmclock;

public final class Alarm {
    public final long id;
    public final String uuid;
    public final String label;

    public Alarm(long id, String uuid, String label) {
        this.id = id;
        this.uuid = uuid;
        this.label = label;
    }

    public String getUuid() {
        return uuid;
    }
}
