/*
 * J46: a tap on the watch's card in Device Space opens Device Space's own panel activity with the
 * module's ticket, and the native panel hooks draw the watch there: the watch's name from the
 * card's cache, then its battery from Huawei Health's status broadcast.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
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
        app.getSharedPreferences("io.github.exampledev.watchlink.mydevices_card_cache_v1", 0).edit()
                .putString("deviceId", "watchlink_watch_1").putString("watchName", "HUAWEI WATCH GT 5").commit();
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, WatchLinkModule.HEALTH);
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("mydevices_card_enabled", true).commit();
        for (int i = 0; i < 250 && !CardTapTest.tapHooked(host); i++) {
            Thread.sleep(20);
        }
        assertTrue(host.module.myDevicesCards.nativePanel.ready);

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

        // Huawei Health's status broadcast, as delivered to Device Space's receivers.
        Intent sync = new Intent(MyDevicesCardTest.SYNC).setPackage(WatchLinkModule.MY_DEVICES).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("ready", true).putExtra("status", "WATCH_CONNECTED").putExtra("battery", 67)
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
        shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(MyDevicesCardTest.SYNC)).forEach(r -> {
            r.broadcastReceiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null,
                    BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, false, null, 0, 0, 10123, WatchLinkModule.HEALTH));
            r.broadcastReceiver.onReceive(app, new Intent(sync));
        });
        for (int i = 0; i < 500 && !"67%".contentEquals(battery.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("67%", battery.getText().toString());
        assertEquals("HUAWEI WATCH GT 5", name.getText().toString());
    }
}
