/*
 * with the watch sync on, opening OPPO Health's device tab asks Huawei Health for the watch
 * (DEVICE_V1; the test answers as Huawei Health's card receiver does), the tab lists the watch with
 * its name, connection and battery; its health-sync row opens WatchLink's HEALTH_SYNC page and its
 * "more" row Huawei Health's device management.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.heytap.health.application.HealthApplication;
import com.heytap.health.device.tab.NewDeviceFragment;
import com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem;
import com.heytap.health.wallet.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import unnamed.DiagnosticsResponder;
import unnamed.HealthUiClassFinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class DeviceTabTest {
    private static final int HEALTH_UID = 10055;
    private static final String TAB = "com.heytap.health.device.tab.";

    /** The device tab's part of the scan: the menu classes (one per key), their icons, the tab's members. */
    static Map<String, String> scanned() {
        Map<String, String> map = new HashMap<>();
        TreeSet<String> items = new TreeSet<>();
        for (String key : HealthUiClassFinder.INSTANCE.getMenuKeys()) {
            String name = key.equals("DeviceInfoItem") ? TAB + "itemview.wearable.DeviceInfoItem" : TAB + "itemview.menu.MenuRow$" + key;
            map.put("DeviceMenu:" + key, name);
            items.add(name);
            if (!key.equals("DeviceInfoItem")) {
                map.put("DeviceIcon:" + key, "ic_device_" + key.toLowerCase());
            }
        }
        map.put("DeviceItems", String.join(";", items));
        map.put("DeviceRefresh", TAB + "controller.DeviceTabAdapterController#refreshView");
        map.put("DeviceWrapper", TAB + "bean.WearableDevice");
        map.put("DeviceItemShow", TAB + "itemview.TabItem#show");
        map.put("DeviceItemHide", TAB + "itemview.TabItem#hide");
        map.put("DeviceSelfEvent", TAB + "controller.RefreshEvent$Self");
        map.put("DeviceResumeWork", TAB + "NewDeviceFragment#checkOtaUpgrade");
        map.put("DeviceItemMetadata", TAB + "itemview.TabItem$FlexItemMetadata");
        map.put("DeviceBatteryContent", "androidx.compose.ui.platform.ComposeView#content");
        map.put("DeviceBatteryAttach", "androidx.compose.ui.platform.ComposeView#shouldCreateCompositionOnAttachedToWindow");
        map.put("DeviceBatteryRenderer", TAB + "itemview.wearable.DeviceInfoItem$BatteryContent");
        return map;
    }

    /** Huawei Health installed (the answer must come from its uid) and an OPPO account signed in. */
    static void healthInstalled() {
        PackageInfo health = new PackageInfo();
        health.packageName = WatchLinkModule.HEALTH;
        health.applicationInfo = new ApplicationInfo();
        health.applicationInfo.packageName = WatchLinkModule.HEALTH;
        health.applicationInfo.uid = HEALTH_UID;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(health);
        AccountUtil.signedIn = "20001";
    }

    /** Waits for the tab's ask, answers it with the card as Huawei Health's card receiver does, and waits for the tab. */
    static void answer(FrameLayout tab, Bundle card) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = null;
        for (int i = 0; i < 500 && ask == null; i++) {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("io.github.exampledev.watchlink.healthsync.DEVICE_V1".equals(intent.getAction())) {
                    ask = intent;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(ask);
        assertEquals(WatchLinkModule.HEALTH, ask.getPackage());
        Parcel data = Parcel.obtain();
        data.writeString(ask.getStringExtra("nonce"));
        data.writeBundle(card);
        ShadowBinder.setCallingUid(HEALTH_UID);
        ask.getExtras().getBinder("reply").transact(1, data, null, IBinder.FLAG_ONEWAY);
        ShadowBinder.reset();
        data.recycle();
        for (int i = 0; i < 500 && tab.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The watch's card as Huawei Health answers it. */
    static Bundle card(int battery) {
        Bundle card = new Bundle();
        card.putString("name", "HUAWEI WATCH 5");
        card.putString("model", "");
        card.putString("identity", "ab".repeat(32));
        card.putInt("battery", battery);
        card.putBoolean("connected", true);
        return card;
    }

    @Test
    public void theDeviceTabListsTheWatchAndItsMenuOpensWatchLink() throws Exception {
        healthInstalled();
        ModuleStart.Host host = OppoHealthStart.load(scanned(), "health_sync_all_enabled", "health_sync_device");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout tab = new FrameLayout(activity);
        activity.setContentView(tab);

        // The device tab opens; the module asks Huawei Health for the watch.
        host.framework.call(NewDeviceFragment.class, "onViewCreated", new NewDeviceFragment(), tab, null);
        answer(tab, card(80));

        View watch = tab.getChildAt(0);
        assertEquals("HUAWEI WATCH 5", text(watch, "tv_device_tip_device_name"));
        assertEquals("已连接", text(watch, "tv_device_tip_mode"));
        assertEquals("80%", text(watch, "tv_device_tip_battery"));
        ComposeView battery = watch.findViewById(id("iv_device_battery"));
        assertEquals(80, ((DeviceInfoItem.BatteryContent) battery.content()).level);

        View healthSync = row(tab, "健康数据同步");
        assertEquals("全部数据 · 仅本机", text(healthSync, "tv_device_more_right"));
        healthSync.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnosticsResponder.APP_PACKAGE, opened.getComponent().getPackageName());
        assertEquals("io.github.evbelio.MainActivity", opened.getComponent().getClassName());
        assertEquals("HEALTH_SYNC", opened.getStringExtra("io.github.evbelio.EXTRA_TARGET_PAGE"));

        // "More watch settings" leads to Huawei Health's device management.
        row(tab, "更多手表设置").performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("huaweischeme://healthapp/devicemanagement", more.getDataString());
        assertEquals(WatchLinkModule.HEALTH, more.getPackage());
    }

    private static View row(FrameLayout tab, String title) {
        for (int i = 1; i < tab.getChildCount(); i++) {
            if (title.equals(text(tab.getChildAt(i), "tv_prominent_vaule"))) {
                return tab.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    static String text(View row, String name) {
        return ((TextView) row.findViewById(id(name))).getText().toString();
    }

    @Test
    public void withTheWatchSyncOffTheTabDoesNotAskForTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        healthInstalled();
        ModuleStart.Host host = OppoHealthStart.load(scanned(), "health_sync_all_enabled");
        FrameLayout tab = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        host.framework.call(NewDeviceFragment.class, "onViewCreated", new NewDeviceFragment(), tab, null);
        // As long as the watch sync waits for its ask to go out.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .noneMatch(i -> "io.github.exampledev.watchlink.healthsync.DEVICE_V1".equals(i.getAction())));
        assertEquals(0, tab.getChildCount());
    }
}
