/*
 * Stand-in for the ColorOS clock's alarm service (host com.coloros.alarmclock): the service that
 * runs while an alarm rings. Only what the module's hooks find: onStartCommand and onDestroy,
 * declared here, the public field of the ringing occurrence and the step that takes a dismiss or
 * snooze action (the clock scan finds their names). onStartCommand takes the occurrence that the
 * intent names; a STOP_ALARM (the phone's stop or snooze, IS_ALARM_DISMISSED telling which) runs
 * that step through its hooks, as the clock's own call does on a device.
 */
package com.oplus.alarmclock.alert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oplus.alarmclock.alarmclock.Alarm;
import com.oplus.alarmclock.alarmclock.AlarmInstance;
import com.oplus.alarmclock.alarmclock.AlarmStateManager;

import org.lsposed.standin.Framework;

public class AlarmService extends Service {
    /** The alarm that rings, or null. */
    public AlarmInstance ringing;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "STOP_ALARM".equals(intent.getAction())) {
            String action = intent.getBooleanExtra("IS_ALARM_DISMISSED", false)
                    ? "com.oplus.alarmclock.ALARM_DISMISS_SERVICE_ACTION" : "com.oplus.alarmclock.ALARM_SNOOZE_OR_DISMISS_SERVICE_ACTION";
            Framework.current.call(AlarmService.class, "handleAlarmAction", this, action);
            return START_NOT_STICKY;
        }
        if (intent != null && intent.hasExtra("alarm_id")) {
            long alarmId = intent.getLongExtra("alarm_id", -1L);
            ringing = new AlarmInstance(intent.getLongExtra("instance_id", alarmId), alarmId, intent.getLongExtra("alarm_time", 0L),
                    0, new Alarm(alarmId, intent.getStringExtra("alarm_uuid"), intent.getStringExtra("alarm_label")));
        }
        return START_NOT_STICKY;
    }

    /** Runs a dismiss or snooze action on the ringing occurrence. */
    public void handleAlarmAction(String action) {
        AlarmInstance instance = ringing;
        if (instance == null) {
            return;
        }
        if ("com.oplus.alarmclock.ALARM_DISMISS_SERVICE_ACTION".equals(action)) {
            AlarmStateManager.setDismissState(this, instance);
        } else if ("com.oplus.alarmclock.ALARM_SNOOZE_OR_DISMISS_SERVICE_ACTION".equals(action)) {
            AlarmStateManager.setSnoozeState(this, instance);
        }
    }

    @Override
    public void onDestroy() {
        ringing = null;
    }
}
