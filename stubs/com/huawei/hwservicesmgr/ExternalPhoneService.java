/*
 * Stand-in for the health app's (com.huawei.health) external phone service: the service that
 * other apps start with com.huawei.synergy.NOTIFY_MSG to show a notification on the watch (type 0,
 * with title, optional time and snooze delay) or to close it again (type 1). It keeps the
 * notifications the watch shows, by id.
 */
package com.huawei.hwservicesmgr;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExternalPhoneService extends Service {
    public static final String ACTION_NOTIFY = "com.huawei.synergy.NOTIFY_MSG";

    /** Notifications shown on the watch: id to their attributes (title, time, snooze_delay). */
    public final Map<Integer, Bundle> shown = new LinkedHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFY.equals(intent.getAction())) {
            Bundle attribute = intent.getBundleExtra("attribute");
            if (attribute != null) {
                int id = attribute.getInt("notification_id", -1);
                if (attribute.getInt("type", -1) == 0) {
                    shown.put(id, attribute);
                } else if (attribute.getInt("type", -1) == 1) {
                    shown.remove(id);
                }
            }
        }
        return START_NOT_STICKY;
    }
}
