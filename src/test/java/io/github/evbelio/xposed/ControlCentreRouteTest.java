/*
 * a tap on the watch in Device Space's control centre is routed through the module's start:
 * the watch's detail-panel click event opens the tap target (Huawei Health by default), or OPPO
 * Health's device panel while health_sync_native_panel is on and that app is installed.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import aa.Bg;

import com.oplus.mydevices.domain.entities.plugin.ClickEvent;
import com.oplus.mydevices.domain.ports.device.IDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlCentreRouteTest {
    static final IDevice WATCH = new IDevice() {
        @Override
        public String getMyDeviceId() {
            return "watchlink_watch_1";
        }

        @Override
        public String getDeviceAppPackage() {
            return MyDevicesCardTest.APP;
        }
    };

    @SuppressWarnings("unchecked")
    static ClickEvent tap(ModuleStart.Host host) {
        return ((List<ClickEvent>) host.framework.call(Bg.class, "buildDetailPanelClickEvent", new Bg(), WATCH)).get(0);
    }

    @Test
    public void theWatchsPanelOpensTheTapTarget() {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        ClickEvent event = tap(host);
        assertEquals(WatchLinkModule.HEALTH, event.getPackageName());
        assertEquals("com.oplus.mydevices.ACTION_DEVICE_DETAILED_PANEL", event.getAction());
    }

    @Test
    public void withTheNativePanelOnOppoHealthsPanelOpens() {
        PackageInfo oppoHealth = new PackageInfo();
        oppoHealth.packageName = WatchLinkModule.OPPO_HEALTH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(oppoHealth);
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("health_sync_native_panel", true).commit();
        ClickEvent event = tap(host);
        assertEquals(WatchLinkModule.OPPO_HEALTH, event.getPackageName());
        assertEquals("watchlink_watch_1", event.getParams().get(0).getValue());
        assertEquals("bundle_test", event.getParams().get(1).getKey());
    }

    @Test
    public void withTheNativePanelOffOppoHealthsPanelStaysShut() {
        PackageInfo oppoHealth = new PackageInfo();
        oppoHealth.packageName = WatchLinkModule.OPPO_HEALTH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(oppoHealth);
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("health_sync_native_panel", false).commit();
        assertEquals(WatchLinkModule.HEALTH, tap(host).getPackageName());
    }
}
