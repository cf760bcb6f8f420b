/*
 * Stand-in for the ColorOS clock's countdown service (host com.coloros.alarmclock): the service that
 * shows a finished countdown and stops it. Kept only what the countdown hooks find (their names
 * come from the timer scan's cache): onStartCommand, the instance show step (Context, Intent) that
 * takes the finished timer's start intent, and the static stop helper (Context, boolean) that
 * stops the klaxon and the timer, starting it again when asked.
 */
package com.oplus.alarmclock.timer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class TimerFloatingViewService extends Service {
    /** The start intent of the finished timer on show, or null. */
    public static volatile Intent shown;
    /** The last stop: null before any, else whether the timer was started again (a snooze). */
    public static volatile Boolean lastStopRestarted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "stop_timer_action".equals(intent.getAction())) {
            shown = null;
        }
        return START_NOT_STICKY;
    }

    public void showTimerAlert(Context context, Intent intent) {
        shown = intent;
    }

    public static void stopTimerAlert(Context context, boolean restart) {
        context.stopService(new Intent(context, TimerKlaxon.class));
        shown = null;
        lastStopRestarted = restart;
    }
}
