/*
 * Stand-in for the health app's (com.huawei.health) watch-link service, the Service of its
 * :PhoneService process. Kept: onTaskRemoved, which the system calls when the user swipes the
 * app's task away; it counts the calls.
 */
package com.huawei.hwservicesmgr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PhoneService extends Service {
    /** How often the task was removed. */
    public int tasksRemoved;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        tasksRemoved++;
    }
}
