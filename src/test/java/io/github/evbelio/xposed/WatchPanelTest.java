/*
 * J55: OPPO Health's device store never persists the watch that WatchLink's panel shows
 * (ids "watchlink_watch_..."), while the host's own devices are written as before. With the native
 * panel off, OPPO Health's panel activity hands the watch on to Device Space's own panel.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.heytap.health.linkage.ui.DeviceDetailsPanelActivity;
import com.oplus.mydevices.sdk.DeviceInfoManager;
import com.oplus.mydevices.sdk.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WatchPanelTest {
    @Test
    public void theWatchsPanelRecordIsNotPersisted() {
        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled", "health_sync_native_panel");
        DeviceInfoManager store = new DeviceInfoManager();
        DeviceInfo watch = new DeviceInfo("watchlink_watch_0A1B");
        DeviceInfo band = new DeviceInfo("F0:12:34:56:78:9A");

        host.framework.call(DeviceInfoManager.class, "add", store, watch);
        host.framework.call(DeviceInfoManager.class, "add", store, band);
        host.framework.call(DeviceInfoManager.class, "update", store, watch);

        assertEquals(List.of(band), store.stored);
    }

    @Test
    public void withTheNativePanelOffTheWatchGoesToDeviceSpacesPanel() {
        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled");
        Intent open = new Intent().putExtra("device_id", "watchlink_watch_0A1B");
        DeviceDetailsPanelActivity panel = Robolectric.buildActivity(DeviceDetailsPanelActivity.class, open).get();

        host.framework.call(DeviceDetailsPanelActivity.class, "onCreate", panel, (Object) null);

        assertTrue(panel.isFinishing());
        assertEquals("com.oplus.mydevices.ACTION_DEVICE_DETAILED_PANEL", shadowOf(panel).getNextStartedActivity().getAction());
    }
}
