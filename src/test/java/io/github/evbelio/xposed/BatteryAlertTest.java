/*
 * J31 in Huawei Health: an unplugged phone falling to its low threshold is judged once as the
 * phone-low alert for the watch, while its switch is on; the watch's battery as the health app
 * broadcasts it falling below the watch's low threshold posts the low alert on the phone.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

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
        health.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra("plugged", 0).putExtra("status", 3));
        shadowOf(Looper.getMainLooper()).idle();
        health.idle();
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

    @Test
    public void aLowWatchIsAlertedOnThePhone() throws Exception {
        HealthHost health = new HealthHost().load("battery_watch_low_phone_enabled");
        shadowOf(health.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (int level : new int[] {30, 19}) {
            health.app.sendBroadcast(new Intent("com.huawei.bone.action.BATTERY_LEVEL")
                    .putExtra("BATTERY_LEVEL", level).putExtra("DEVICE_MAC", HealthHost.WATCH_MAC));
            shadowOf(Looper.getMainLooper()).idle();
            health.idle();
        }
        Notification alert = shadowOf(health.app.getSystemService(NotificationManager.class)).getNotification(1464615426);
        assertNotNull(alert);
        assertEquals("watchlink_battery_alerts", alert.getChannelId());
        assertEquals("\u624b\u8868\u7535\u91cf\u8f83\u4f4e", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("HUAWEI WATCH 5 \u5f53\u524d\u7535\u91cf 19%\uff0c\u8bf7\u53ca\u65f6\u5145\u7535",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
