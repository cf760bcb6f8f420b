/*
 * OPPO Health's device store never persists the watch that WatchLink's panel shows
 * (ids "watchlink_watch_..."), while the host's own devices are written as before. With the native
 * panel on, OPPO Health's panel activity opens for the watch with the watch's cards (its battery,
 * charging, connection and picture as the device tab last got them from Huawei Health, DEVICE_V1),
 * and its settings action leads to OPPO Health's device tab; with it off, the activity hands the
 * watch on to Device Space's own panel.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.heytap.health.application.HealthApplication;
import com.heytap.health.device.tab.NewDeviceFragment;
import com.heytap.health.linkage.bean.BatteryItem;
import com.heytap.health.linkage.bean.DeviceDetailsBean;
import com.heytap.health.linkage.ui.DeviceDetailsActivity;
import com.heytap.health.linkage.ui.DeviceDetailsPanelActivity;
import com.oplus.mydevices.sdk.DeviceInfoManager;
import com.oplus.mydevices.sdk.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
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
    public void withTheNativePanelOnTheWatchOpensInOppoHealthsPanel() throws Exception {
        String ui = "com.heytap.health.linkage.ui.";
        String bean = "com.heytap.health.linkage.bean.";
        // The scan's result for the device tab and the panel (the real names are obfuscated); the function card is found, not loaded.
        Map<String, String> found = DeviceTabTest.scanned();
        found.putAll(Map.ofEntries(Map.entry("PanelBean", bean + "DeviceDetailsBean"),
                Map.entry("PanelBatteryItem", bean + "BatteryItem"), Map.entry("PanelWatchFaceCard", bean + "WatchFaceCard"),
                Map.entry("PanelFunctionCard", bean + "DeviceFunctionsCard"), Map.entry("PanelTitleField", "deviceTitle"),
                Map.entry("PanelBeanType", "type"), Map.entry("PanelBeanConnect", "connectStatus"), Map.entry("PanelBeanTitleRes", "title"),
                Map.entry("PanelBeanSku", "skuCode"), Map.entry("PanelBeanIcon2d", "icon2dUrl"), Map.entry("PanelBeanLoad3d", "load3d"),
                Map.entry("PanelBeanTitle", "deviceTitle"), Map.entry("PanelBeanSummaryRes", "summary"),
                Map.entry("PanelBeanActionId", "actionId"), Map.entry("PanelNotifyBeans", ui + "DeviceDetailsPanelActivity#notifyDeviceInfoBeans"),
                Map.entry("PanelActionClick", ui + "DeviceDetailsActivity#onActionClick")));
        DeviceTabTest.healthInstalled();
        ModuleStart.Host host = OppoHealthStart.load(found, "health_sync_all_enabled", "health_sync_device", "health_sync_native_panel");
        // OPPO Health's device tab gets the watch from Huawei Health first: dropped at 80%, and its picture.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout tab = new FrameLayout(activity);
        activity.setContentView(tab);
        host.framework.call(NewDeviceFragment.class, "onViewCreated", new NewDeviceFragment(), tab, null);
        Bundle answer = DeviceTabTest.card(80);
        answer.putByteArray("image", WatchStatusFeedTest.picture());
        answer.putBoolean("connected", false);
        answer.putBoolean("charging", true);
        DeviceTabTest.answer(tab, answer);
        assertEquals("已断开连接", DeviceTabTest.text(tab.getChildAt(0), "tv_device_tip_mode"));
        Intent open = new Intent().putExtra("device_id", "watchlink_watch_" + "ab".repeat(32)).putExtra("device_title", "HUAWEI WATCH GT 5");
        DeviceDetailsPanelActivity panel = Robolectric.buildActivity(DeviceDetailsPanelActivity.class, open).get();

        host.framework.call(DeviceDetailsPanelActivity.class, "onCreate", panel, (Object) null);
        // The panel's own work (its picture and the watch's state) runs off the main thread, then draws again.
        for (int i = 0; i < 500 && ((DeviceDetailsBean) panel.beans.get(0)).icon2dUrl.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(panel.isFinishing());
        assertEquals("HUAWEI WATCH GT 5", panel.deviceTitle);
        assertEquals("HUAWEI WATCH GT 5", panel.toolbar.getText().toString());
        assertEquals(3, panel.beans.size());
        DeviceDetailsBean card = (DeviceDetailsBean) panel.beans.get(0);
        assertEquals("HUAWEI WATCH GT 5", card.deviceTitle);
        assertEquals(2, card.connectStatus);
        List<Object> battery = ((DeviceDetailsBean) panel.beans.get(1)).items;
        assertEquals(1, battery.size());
        assertEquals("80%", ((BatteryItem) battery.get(0)).text);
        assertTrue(((BatteryItem) battery.get(0)).charging);
        assertArrayEquals(WatchStatusFeedTest.picture(), Files.readAllBytes(Path.of(card.icon2dUrl)));
        assertEquals(4, ((DeviceDetailsBean) panel.beans.get(2)).actionId);

        // The settings action (4) opens OPPO Health's device tab instead of the host's own handling.
        host.framework.call(DeviceDetailsActivity.class, "onActionClick", panel, 4);
        assertEquals(null, panel.clickedAction);
        assertEquals("3", shadowOf(panel).getNextStartedActivity().getStringExtra("tab"));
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
