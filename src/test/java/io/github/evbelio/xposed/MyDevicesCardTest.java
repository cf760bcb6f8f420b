/*
 * Device Space lists WatchLink's virtual watch through the module's start: while the watch
 * card is on, the device apps' configurations that Device Space reads hold the watch's config, and
 * Huawei Health's status broadcast names the watch to a fresh Device Space, with its picture, and
 * updates the watch that the card shows, or takes the other watch that it names.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertArrayEquals;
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

import java.io.File;
import java.nio.file.Files;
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
    public void healthsStatusSyncNamesAndUpdatesTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences cache = app.getSharedPreferences("io.github.exampledev.watchlink.mydevices_card_cache_v1", 0);
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, WatchLinkModule.HEALTH);
        ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);

        // Huawei Health's status broadcast (DailyHealthReceiver.publishCard) names the watch to a
        // fresh Device Space and carries its picture.
        byte[] picture = WatchStatusFeedTest.picture();
        sync(app, sync(true, 67).putExtra("deviceId", "watchlink_watch_1").putExtra("name", "HUAWEI WATCH")
                .putExtra("image", picture));
        for (int i = 0; i < 500 && !cache.contains("iconFileName"); i++) {
            Thread.sleep(20);
        }
        assertEquals(67, cache.getInt("battery", -1));
        assertEquals("watchlink_watch_1", cache.getString("deviceId", ""));
        assertEquals("HUAWEI WATCH", cache.getString("watchName", ""));
        File icon = new File(app.getCacheDir(), "device_image/" + cache.getString("iconFileName", "-"));
        assertArrayEquals(picture, Files.readAllBytes(icon.toPath()));

        // Disconnected, the watch's last battery level is no longer shown.
        sync(app, sync(false, 67));
        for (int i = 0; i < 500 && cache.getInt("battery", -1) != -1; i++) {
            Thread.sleep(20);
        }
        assertEquals(-1, cache.getInt("battery", 0));

        // A re-paired watch: Health names another one, which the card takes.
        sync(app, sync(true, 90).putExtra("deviceId", "watchlink_watch_2").putExtra("name", "HUAWEI WATCH 5 Pro"));
        for (int i = 0; i < 500 && cache.getInt("battery", -1) != 90; i++) {
            Thread.sleep(20);
        }
        assertEquals("watchlink_watch_2", cache.getString("deviceId", ""));
        assertEquals("HUAWEI WATCH 5 Pro", cache.getString("watchName", ""));
    }

    static Intent sync(boolean connected, int battery) {
        return new Intent(SYNC).setPackage(WatchLinkModule.MY_DEVICES).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("ready", connected).putExtra("status", connected ? "CONNECTED" : "WATCH_DISCONNECTED")
                .putExtra("battery", battery).putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
    }

    /** Delivers Health's SYNC_V1 to Device Space's receivers (the card's, the native panel's) as sent by Health. */
    static void sync(Application app, Intent sync) {
        shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(SYNC)).forEach(r -> {
            r.broadcastReceiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null,
                    BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, false, null, 0, 0, 10123, WatchLinkModule.HEALTH));
            r.broadcastReceiver.onReceive(app, new Intent(sync));
        });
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
