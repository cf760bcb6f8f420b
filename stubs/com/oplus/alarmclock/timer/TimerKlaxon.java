/*
 * Stand-in for the ColorOS clock's countdown klaxon service (host com.coloros.alarmclock): it rings
 * while a finished countdown shows. Kept only what the countdown hooks find: onStartCommand and
 * onDestroy, declared here, which start and end the ring.
 */
package com.oplus.alarmclock.timer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TimerKlaxon extends Service {
    /** True while the klaxon rings. */
    public static volatile boolean ringing;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ringing = true;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ringing = false;
    }
}
