/*
 * Stand-in for the health app's (com.huawei.health, :DaemonService) notification listener, the
 * service through which it reads the phone's notifications for the watch. Kept: the connection and
 * removal callbacks the daemon hooks, and the active notifications it reads from the listener (here
 * the notifications the system posted to it).
 */
package com.huawei.bone.ui.setting;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationPushListener extends NotificationListenerService {
    /** The phone's notifications as the system posted them, by key. */
    public final Map<String, StatusBarNotification> active = new LinkedHashMap<>();
    public boolean connected;

    @Override
    public void onListenerConnected() {
        connected = true;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        active.put(sbn.getKey(), sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        active.remove(sbn.getKey());
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return active.values().toArray(new StatusBarNotification[0]);
    }
}
