/*
 * a tap on the watch's desktop card in Device Space is routed through the module's start:
 * with no detail panel and no native panel at hand it opens the app chosen by mydevices_tap_target instead of Device
 * Space's own panel.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.mydevices.remotecards.provider.DeviceCardWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lsposed.standin.Framework;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardTapTest {
    @Test
    public void aWatchCardTapOpensTheChosenApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(MyDevicesCardTest.APP, "io.github.evbelio.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.MY_DEVICES, WatchLinkModule.MY_DEVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("mydevices_card_enabled", true)
                .putString("mydevices_tap_target", "WATCHLINK").commit();
        // The card hooks install on their own thread.
        for (int i = 0; i < 250 && !tapHooked(host); i++) {
            Thread.sleep(20);
        }
        assertTrue(tapHooked(host));
        // Device Space's own panel is closed, so the tap falls back to the app (NativePanelTest opens it).
        host.module.myDevicesCards.nativePanel.close();

        DeviceCardWidgetProvider provider = new DeviceCardWidgetProvider();
        Bundle extras = new Bundle();
        extras.putString("com.oplus.cardparser.params.deviceId", "watchlink_watch_1");
        host.framework.call(DeviceCardWidgetProvider.class, "processCall", provider, "com.oplus.mydevices.startPanel", null, extras);

        assertNull(provider.openedPanel);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
    }

    static boolean tapHooked(ModuleStart.Host host) {
        for (Framework.Hook h : host.framework.hooks()) {
            if ("mydevices.cards.desktop.provider".equals(h.id)) {
                return true;
            }
        }
        return false;
    }
}
