/*
 * Stand-in for the ColorOS clock's alarm service (host com.coloros.alarmclock): the service that
 * runs while an alarm rings. Only what the module's hooks find: onStartCommand and onDestroy,
 * declared here. onStartCommand starts the klaxon for the alarm the intent names.
 */
package com.oplus.alarmclock.alert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oplus.alarmclock.alarmclock.AlarmInstance;

public class AlarmService extends Service {
    /** The alarm that rings, or null. */
    public AlarmInstance ringing;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("alarm_id")) {
            ringing = new AlarmInstance(intent.getLongExtra("alarm_id", -1L), intent.getStringExtra("alarm_label"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ringing = null;
    }
}
