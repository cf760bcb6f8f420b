/*
 * Stand-in for the ColorOS clock's alarm state manager (host com.coloros.alarmclock). Kept only
 * the two static actions on a ringing occurrence that the watch's stop and snooze run (their names
 * come from the clock scan): dismiss and snooze, which set the occurrence's state and stop the
 * klaxon.
 */
package com.oplus.alarmclock.alarmclock;

import android.content.Context;

import com.oplus.alarmclock.alert.AlarmKlaxon;

public final class AlarmStateManager {
    public static final int SNOOZED = 4;
    public static final int DISMISSED = 7;

    private AlarmStateManager() {
    }

    public static void setDismissState(Context context, AlarmInstance instance) {
        instance.alarmState = DISMISSED;
        AlarmKlaxon.stop(context);
    }

    public static void setSnoozeState(Context context, AlarmInstance instance) {
        instance.alarmState = SNOOZED;
        AlarmKlaxon.stop(context);
    }
}
