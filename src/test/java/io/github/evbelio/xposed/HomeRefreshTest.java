/*
 * when OPPO Health's main screen comes to the foreground with health sync on, the module asks
 * for a sync (DATA_CHANGED, a user refresh), and with every sync switch off it asks for none; after
 * two quick crashes the startup guard keeps the UI hooks out.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.BroadcastOptions;
import android.content.Intent;
import android.os.Looper;

import com.heytap.health.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.StartupGuard;

@RunWith(RobolectricTestRunner.class)
public class HomeRefreshTest {
    @Test
    public void theForegroundHomeAsksForASync() {
        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

        host.framework.call(MainActivity.class, "onResume", activity);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent sync = sent.get(sent.size() - 1);
        assertEquals(AppUtils.HEALTH_SYNC_DATA_CHANGED, sync.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sync.getPackage());
        assertTrue(sync.getBooleanExtra("userRefresh", false));
        // HealthSyncReceiver kind 0 trusts only a sender whose identity the broadcast shares.
        assertTrue(BroadcastOptions.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastOptions(sync))
                .isShareIdentityEnabled());
    }

    @Test
    public void withHealthSyncOffTheForegroundHomeAsksForNothing() {
        ModuleStart.Host host = OppoHealthStart.load(Map.of());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

        host.framework.call(MainActivity.class, "onResume", activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(sent -> AppUtils.HEALTH_SYNC_DATA_CHANGED.equals(sent.getAction())));
    }

    @Test
    public void afterTwoQuickCrashesTheUiHooksStayOut() throws Exception {
        // The last two UI starts died early: the guard's record holds two failures.
        StartupGuard previous = new StartupGuard(RuntimeEnvironment.getApplication(), null, "OHEALTH_UI");
        previous.prefs.edit().putInt("failures", 2).commit();

        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled");

        assertTrue(host.framework.hooksOn(MainActivity.class.getDeclaredMethod("onResume")).isEmpty());
        assertTrue(host.framework.hooks().stream().noneMatch(h -> h.id != null && h.id.startsWith("healthsync.phone.card")));
    }
}
