/*
 * Stand-in for the ColorOS clock's klaxon (host com.coloros.alarmclock): start(Context, alarm,
 * Boolean) begins the ring of an alarm and stop ends it. The state is kept here so that a run can
 * show what rang.
 */
package com.oplus.alarmclock.alert;

import android.content.Context;

import com.oplus.alarmclock.alarmclock.AlarmInstance;

public final class AlarmKlaxon {
    /** The alarm whose ring is playing, or null. */
    public static volatile AlarmInstance playing;

    private AlarmKlaxon() {
    }

    public static void start(Context context, AlarmInstance alarm, Boolean inCall) {
        playing = alarm;
    }

    public static void stop(Context context) {
        playing = null;
    }
}
