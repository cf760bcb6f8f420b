/*
 * Checks how SettingsCache answers flags and numbers from two SharedPreferences, a remote one and
 * the host's own, backed by Robolectric's application preferences. Each test seeds named
 * preference files and builds a cache over them. It then reads flags, clamped numbers and the
 * switches that depend on the countdown. The second test also watches the timer listener fire when
 * the countdown switch changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's reading of the module's switches and numbers, which every hook feature consults. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest {

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void remoteValueWinsWhileItHoldsTheKeyAndNumbersAreClamped() {
        SharedPreferences remote = prefs("remote");
        SharedPreferences own = prefs("own");
        own.edit().putBoolean("live_window_enabled", true).putBoolean("wifi_auto_sync_enabled", true).commit();
        remote.edit().putBoolean("live_window_enabled", false).putInt("battery_watch_charge_threshold", 30)
                .putInt("game_flashback_lead_sec", 900).commit();
        SettingsCache settings = new SettingsCache(remote, own);
        // live_window_enabled is true in own but false in remote, and the remote value is the one
        // returned.
        assertFalse(settings.getFlag("live_window_enabled"));
        assertTrue(settings.getFlag("wifi_auto_sync_enabled"));
        // A key stored in neither file reads false.
        assertFalse(settings.getFlag("sleep_auto_dnd_enabled"));
        // The remote threshold of 30 is raised to 60 and the lead of 900 lowered to 300; the unset
        // burst throttle comes back as 10.
        assertEquals(60, settings.getWatchChargeThreshold());
        assertEquals(300, settings.getReviveLeadSeconds());
        assertEquals(10, settings.getBurstThrottleSec());
        // Without remote preferences a control command's write to the host's own is what counts.
        SettingsCache hostOnly = new SettingsCache(null, own);
        assertFalse(hostOnly.hasPrimaryPrefs());
        assertTrue(hostOnly.setDailyReminderEnabled(true));
        assertTrue(hostOnly.getFlag("daily_reminder_enabled"));
    }

    @Test
    public void countdownSwitchesCountOnlyWhileTheCountdownIsOn() {
        SharedPreferences own = prefs("countdown");
        own.edit().putBoolean("countdown_live_window_enabled", true).putBoolean("countdown_restart_on_snooze", true).commit();
        SettingsCache settings = new SettingsCache(null, own);
        // With countdown_enabled unset, the dependent switches read false even though own stores
        // them as true.
        assertFalse(settings.getFlag("countdown_live_window_enabled"));
        assertFalse(settings.getBoolean("countdown_restart_on_snooze"));
        int[] refreshes = {0};
        settings.timerListener = () -> refreshes[0]++;
        // Turning the countdown on in the same preferences is seen without a new cache and fires
        // the timer listener exactly once.
        own.edit().putBoolean("countdown_enabled", true).commit();
        assertTrue(settings.getFlag("countdown_live_window_enabled"));
        assertTrue(settings.getFlag("countdown_restart_on_snooze"));
        assertEquals(1, refreshes[0]);
    }
}
