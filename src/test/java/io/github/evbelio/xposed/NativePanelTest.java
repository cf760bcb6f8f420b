/*
 * a tap on the watch's card in Device Space opens Device Space's own panel activity with the
 * module's ticket, and the native panel hooks draw the watch there: the watch's name as Huawei
 * Health's status broadcast gave it to a fresh Device Space, then its battery from the next one.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.mydevices.sdk.panel.host.PanelFragmentProvider;
import com.heytap.mydevices.sdk.panel.host.ui.PluginBaseFragment;
import com.oplus.mydevices.bluetooth.BlueToothCardView;
import com.oplus.mydevices.bluetooth.PluginPanelHostActivity;
import com.oplus.mydevices.remotecards.provider.DeviceCardWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativePanelTest {
    @Test
    public void theCardTapShowsTheWatchInDeviceSpacesPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, WatchLinkModule.HEALTH);
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("mydevices_card_enabled", true).commit();
        for (int i = 0; i < 250 && !CardTapTest.tapHooked(host); i++) {
            Thread.sleep(20);
        }
        assertTrue(host.module.myDevicesCards.nativePanel.ready);
        // No card cache: Health's status broadcast names the watch.
        MyDevicesCardTest.sync(app, MyDevicesCardTest.sync(true, 50).putExtra("deviceId", "watchlink_watch_1")
                .putExtra("name", "HUAWEI WATCH GT 5"));

        // The card tap: Device Space's panel activity starts with the module's ticket.
        Bundle extras = new Bundle();
        extras.putString("com.oplus.cardparser.params.deviceId", "watchlink_watch_1");
        host.framework.call(DeviceCardWidgetProvider.class, "processCall", new DeviceCardWidgetProvider(),
                "com.oplus.mydevices.startPanel", null, extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginPanelHostActivity.class.getName(), started.getComponent().getClassName());

        // The activity asks for its panel provider, makes the panel fragment and binds its views.
        PluginPanelHostActivity activity = Robolectric.buildActivity(PluginPanelHostActivity.class, started).create().get();
        PanelFragmentProvider provider = (PanelFragmentProvider) host.framework.call(PluginPanelHostActivity.class, "d0", activity);
        PluginBaseFragment fragment = provider.createFragment();
        int layout = (Integer) host.framework.call(PluginBaseFragment.class, "panelLayoutRes", fragment);
        View body = LayoutInflater.from(activity).inflate(layout, null);
        host.framework.call(PluginBaseFragment.class, "bindPanelBodyViews", fragment, body);
        host.framework.call(PluginBaseFragment.class, "initView", fragment, body);
        BlueToothCardView card = body.findViewById(unnamed.R.id.bt_device_card);
        TextView name = (TextView) card.getChildAt(1);
        TextView battery = (TextView) card.getChildAt(2);
        for (int i = 0; i < 500 && !"HUAWEI WATCH GT 5".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("HUAWEI WATCH GT 5", name.getText().toString());

        // Huawei Health's next status broadcast.
        MyDevicesCardTest.sync(app, MyDevicesCardTest.sync(true, 67));
        for (int i = 0; i < 500 && !"67%".contentEquals(battery.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("67%", battery.getText().toString());
        assertEquals("HUAWEI WATCH GT 5", name.getText().toString());
    }
}
