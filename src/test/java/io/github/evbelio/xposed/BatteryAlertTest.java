/*
 * In Huawei Health, an unplugged phone falling to its low threshold is judged once as the
 * phone-low alert for the watch, while its switch is on; the watch's battery as the health app
 * broadcasts it falling below the watch's low threshold posts the low alert on the phone; a watch
 * that the health app's push manager reports charging posts the charge alert on reaching its
 * threshold. The push manager's scan result is handed in through its cache (ClassMapStore "health").
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlertTest {
    private static long alerts() {
        return ShadowLog.getLogsForTag("WatchLink").stream()
                .filter(l -> l.msg.startsWith("HEALTH_BATTERY_PHONE_ALERT source=HEALTH battery_event=PHONE_LOW level=")).count();
    }

    private static void battery(HealthHost health, int level) throws Exception {
        health.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra("plugged", 0).putExtra("status", 3));
    }

    @Test
    public void aLowPhoneIsAlertedOnce() throws Exception {
        HealthHost health = new HealthHost().load("battery_phone_low_watch_enabled");
        battery(health, 21);
        assertEquals(0, alerts());
        battery(health, 20);
        battery(health, 19);
        assertEquals(1, alerts());
    }

    @Test
    public void aLowPhoneIsNotAlertedWithItsSwitchOff() throws Exception {
        HealthHost health = new HealthHost().load("battery_phone_full_watch_enabled");
        battery(health, 21);
        battery(health, 20);
        battery(health, 19);
        assertEquals(0, alerts());
    }

    /** The health app broadcasts the watch's levels; returns the phone's notification of the id. */
    private static Notification watchLevels(HealthHost health, int notificationId, int... levels) throws Exception {
        shadowOf(health.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (int level : levels) {
            health.broadcast(new Intent("com.huawei.bone.action.BATTERY_LEVEL")
                    .putExtra("BATTERY_LEVEL", level).putExtra("DEVICE_MAC", HealthHost.WATCH_MAC));
        }
        return shadowOf(health.app.getSystemService(NotificationManager.class)).getNotification(notificationId);
    }

    /** The push manager reports the watch charging, then the watch charges from 85 to 95 (threshold 90). */
    private static Notification charge() throws Exception {
        HealthHost health = new HealthHost().chargeHookFound();
        health.load("battery_watch_full_phone_enabled").host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit()
                .putInt("battery_watch_charge_threshold", 90).commit();
        health.charge(HealthHost.WATCH_MAC, 1);
        return watchLevels(health, 1464615425, 85, 95);
    }

    @Test
    public void aChargingWatchIsAlertedOnThePhoneAtItsThreshold() throws Exception {
        Notification alert = charge();
        assertNotNull(alert);
        assertEquals("\u624b\u8868\u5df2\u8fbe\u5230\u5145\u7535\u63d0\u9192\u7535\u91cf",
                alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("HUAWEI WATCH 5 \u7535\u91cf\u5df2\u8fbe 95%", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aLowWatchIsAlertedOnThePhone() throws Exception {
        Notification alert = watchLevels(new HealthHost().load("battery_watch_low_phone_enabled"), 1464615426, 30, 19);
        assertNotNull(alert);
        assertEquals("watchlink_battery_alerts", alert.getChannelId());
        assertEquals("\u624b\u8868\u7535\u91cf\u8f83\u4f4e", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("HUAWEI WATCH 5 \u5f53\u524d\u7535\u91cf 19%\uff0c\u8bf7\u53ca\u65f6\u5145\u7535",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
