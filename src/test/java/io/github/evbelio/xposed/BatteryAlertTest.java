/*
 * J31 in Huawei Health, the phone's side: an unplugged phone falling to its low threshold is
 * judged once as the phone-low alert for the watch, while its switch is on.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
}
