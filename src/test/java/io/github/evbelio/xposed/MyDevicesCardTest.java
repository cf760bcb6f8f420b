/*
 * J45: Device Space lists WatchLink's virtual watch through the module's start: while the watch
 * card is on, the device apps' configurations that Device Space reads hold the watch's config.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.heytap.mydevices.core.config.ConfigurationManager;
import com.oplus.mydevices.domain.entities.config.DeviceAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesCardTest {
    static final String APP = "io.github.exampledev.watchlink";

    @SuppressWarnings("unchecked")
    static Map<String, DeviceAppConfig> appConfigurations(boolean cardOn) {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.module.remotePreferences().edit().putBoolean("mydevices_card_enabled", cardOn).commit();
        return (Map<String, DeviceAppConfig>) host.framework.call(ConfigurationManager.class, "getAppConfigurations",
                new ConfigurationManager());
    }

    @Test
    public void deviceSpaceReadsTheVirtualWatchsConfig() {
        DeviceAppConfig watch = appConfigurations(true).get(APP);
        assertEquals(APP, watch.getPackageName());
        assertEquals("watchlink.virtual.devices", watch.getAuthority());
        assertEquals(APP, watch.getCardConfig().getPackageName());
    }

    @Test
    public void withTheCardOffDeviceSpaceHasNoWatch() {
        assertFalse(appConfigurations(false).containsKey(APP));
    }
}
