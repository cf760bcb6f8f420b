/*
 * Feeds BatteryAlertMonitor battery-changed intents and checks its alert state. The full alert is
 * set while the phone is plugged in and full, and unplugging clears it. The low alert is set at
 * the threshold, and charging clears it. Nothing is judged until monitoring is set, and the
 * settings come from the battery_alerts preferences through SettingsCache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31 phone -> watch: a phone battery reading gives each alert once, until its condition clears. */
@RunWith(RobolectricTestRunner.class)
public class BatteryAlertMonitorTest {

    /**
     * A scale of 100 makes each level a plain percentage.
     */
    private static Intent battery(int plugged, int status, int level) {
        return new Intent("android.intent.action.BATTERY_CHANGED").putExtra("plugged", plugged)
                .putExtra("status", status).putExtra("level", level).putExtra("scale", 100);
    }

    @Test
    public void fullAndLowAreGivenOnceUntilTheyClear() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("battery_alerts", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("battery_phone_full_watch_enabled", true).putBoolean("battery_phone_low_watch_enabled", true)
                .putInt("battery_phone_low_threshold", 20).commit();
        BatteryAlertMonitor monitor = new BatteryAlertMonitor(app, new SettingsCache(null, prefs), Executors.newSingleThreadExecutor());
        monitor.onBatteryChanged(battery(2, 5, 100));
        assertNull("nothing is judged before monitoring starts", monitor.phoneFullAlert);

        monitor.monitoring = true;
        monitor.onBatteryChanged(battery(2, 5, 100));
        assertEquals(ChargeLimitType.STANDARD_100, monitor.phoneFullAlert);
        // Plugged 0 with status 3, Android's discharging, is an unplugged phone.
        monitor.onBatteryChanged(battery(0, 3, 100));
        assertNull("unplugging clears the full alert", monitor.phoneFullAlert);

        monitor.onBatteryChanged(battery(0, 3, 21));
        assertFalse(monitor.phoneLowAlerted);
        monitor.onBatteryChanged(battery(0, 3, 20));
        assertTrue(monitor.phoneLowAlerted);
        // Plugged 2 is USB and status 2 is charging; at the same level 20 the low alert is
        // cleared, so it can fire again.
        monitor.onBatteryChanged(battery(2, 2, 20));
        assertFalse("charging re-arms the low alert", monitor.phoneLowAlerted);
    }
}
