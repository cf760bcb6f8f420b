/*
 * J45: Device Space lists WatchLink's virtual watch through the module's start: while the watch
 * card is on, the device apps' configurations that Device Space reads hold the watch's config, and
 * Huawei Health's status broadcast updates the watch that the card shows.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.heytap.mydevices.core.config.ConfigurationManager;
import com.oplus.mydevices.domain.entities.config.DeviceAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesCardTest {
    static final String APP = "io.github.exampledev.watchlink";
    static final String SYNC = APP + ".mydevices.SYNC_V1";

    @SuppressWarnings("unchecked")
    static Map<String, DeviceAppConfig> appConfigurations() {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("mydevices_card_enabled", true).commit();
        return (Map<String, DeviceAppConfig>) host.framework.call(ConfigurationManager.class, "getAppConfigurations",
                new ConfigurationManager());
    }

    @Test
    public void deviceSpaceReadsTheVirtualWatchsConfig() {
        DeviceAppConfig watch = appConfigurations().get(APP);
        assertEquals(APP, watch.getPackageName());
        assertEquals("watchlink.virtual.devices", watch.getAuthority());
        assertEquals(APP, watch.getCardConfig().getPackageName());
    }

    @Test
    public void healthsStatusSyncUpdatesTheWatchsBattery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences cache = app.getSharedPreferences("io.github.exampledev.watchlink.mydevices_card_cache_v1", 0);
        cache.edit().putString("deviceId", "watchlink_watch_1").putString("watchName", "HUAWEI WATCH").commit();
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, WatchLinkModule.HEALTH);
        ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        // The card's receiver (the native panel registers its own for the same action).
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(SYNC) && r.broadcastReceiver instanceof unnamed.SyncReceiver)
                .findFirst().orElseThrow().broadcastReceiver;

        // Huawei Health's status broadcast (DailyHealthReceiver.publishCard), as delivered.
        Intent sync = new Intent(SYNC).setPackage(WatchLinkModule.MY_DEVICES).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("ready", true).putExtra("status", "WATCH_CONNECTED").putExtra("battery", 67)
                .putExtra("charging", true).putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, false, null, 0, 0, 10123, WatchLinkModule.HEALTH));
        receiver.onReceive(app, sync);
        for (int i = 0; i < 500 && cache.getInt("battery", -1) != 67; i++) {
            Thread.sleep(20);
        }
        assertEquals(67, cache.getInt("battery", -1));
        assertEquals("watchlink_watch_1", cache.getString("deviceId", ""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withTheCardOffDeviceSpaceReadsNoWatch() {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("mydevices_card_enabled", false).commit();
        Map<String, DeviceAppConfig> configs = (Map<String, DeviceAppConfig>) host.framework.call(ConfigurationManager.class,
                "getAppConfigurations", new ConfigurationManager());
        assertFalse(configs.containsKey(APP));
    }
}
