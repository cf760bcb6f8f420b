package io.github.evbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import io.github.libxposed.service.XposedService;
import io.github.evbelio.xposed.OrderedBroadcastShadow;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUiController;
import unnamed.ConfigStore;
import unnamed.HotReloadManager;

/**
 * each settings page opens through MainActivity with the LSPosed service bound, shows its
 * title and rows, and one of its controls changes the stored setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private XposedService service;
    private SharedPreferences remote;

    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        // A fresh start: activities that earlier tests left open don't count as resumed.
        AppUiController.resumedCount = 0;
        service = new XposedService(app, "LSPosed", true);
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();
        remote = service.getRemotePreferences("watchlink");
        HomeStatusCardTest.installHostApps("com.oplus.wirelesssettings", "com.heytap.health");
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    private static Activity open(String page) {
        return Robolectric.buildActivity(MainActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("io.github.evbelio.EXTRA_TARGET_PAGE", page)).setup().get();
    }

    static List<TextView> textViews(Activity activity) {
        List<TextView> out = new ArrayList<>();
        for (View view : views(activity)) {
            out.add((TextView) view);
        }
        return out;
    }

    private static List<View> views(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view instanceof TextView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first control of the given type shown after the row whose text is label. */
    @SuppressWarnings("unchecked")
    static <T extends View> T after(Activity activity, String label, Class<T> type) {
        List<View> all = views(activity);
        for (int i = 0; i < all.size(); i++) {
            if (((TextView) all.get(i)).getText().toString().equals(label)) {
                for (int j = i + 1; j < all.size(); j++) {
                    if (type.isInstance(all.get(j))) {
                        return (T) all.get(j);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + label + " in " + SettingsAppStartTest.texts(activity));
    }

    private void flipAndAwait(Activity activity, String label) throws Exception {
        CompoundButton toggle = after(activity, label, CompoundButton.class);
        assertTrue(label + " is enabled", toggle.isEnabled());
        toggle.performClick();
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepPageStoresItsDndSwitch() throws Exception {
        Activity activity = open("SLEEP");
        List<String> texts = SettingsAppStartTest.texts(activity);
        assertEquals("入睡联动", texts.get(0));
        assertTrue(texts.contains("入睡停止短视频"));
        flipAndAwait(activity, "入睡开启免打扰");
        assertTrue(remote.getBoolean("sleep_auto_dnd_enabled", false));
    }

    private void assertSwitchStored(String page, String title, String row, String key) throws Exception {
        Activity activity = open(page);
        List<String> texts = SettingsAppStartTest.texts(activity);
        assertEquals(title, texts.get(0));
        flipAndAwait(activity, row);
        assertTrue(key, remote.getBoolean(key, false));
    }

    @Test
    public void remindersPageStoresTheAlarmSwitch() throws Exception {
        assertSwitchStored("REMINDERS", "提醒同步", "同步手机闹钟", "daily_reminder_enabled");
    }

    @Test
    public void livePageStoresTheGameFlashbackSwitch() throws Exception {
        assertSwitchStored("LIVE", "实况窗", "同步游戏闪回", "game_flashback_enabled");
    }

    /** nothing grants AuthState.premium, so with the service bound the cards stay locked. */
    @Test
    public void purificationPageKeepsItsSwitchesLocked() throws Exception {
        Activity activity = open("PURIFICATION");
        assertEquals("运动健康净化", SettingsAppStartTest.texts(activity).get(0));
        for (String row : List.of("全部开启", "释放闲置主进程", "精简后台任务")) {
            assertFalse(row, after(activity, row, CompoundButton.class).isEnabled());
        }
        // A click by code (or an accessibility click) on a locked switch writes nothing.
        after(activity, "划掉后释放", CompoundButton.class).performClick();
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(remote.contains("health_release_on_task_removed"));
        after(activity, "令牌刷新间隔", EditText.class).setText("12");
        assertFalse(after(activity, "令牌刷新间隔", Button.class).isEnabled());
    }

    @Test
    public void notificationsPageStoresTheBurstSwitch() throws Exception {
        assertSwitchStored("NOTIFICATIONS", "通知管理", "通知防轰炸", "notify_burst_throttle_enabled");
    }

    @Test
    public void healthSyncPageStoresTheMasterSwitch() throws Exception {
        assertSwitchStored("HEALTH_SYNC", "健康数据同步", "同步全部数据并停用手机计步", "health_sync_all_enabled");
    }

    @Test
    public void batteryPageStoresTheWatchLowSwitch() throws Exception {
        assertSwitchStored("BATTERY", "电量提醒", "手表低电量提醒", "battery_watch_low_phone_enabled");
    }

    @Test
    public void devicesPageStoresTheWifiAutoSyncSwitch() throws Exception {
        assertSwitchStored("MY_DEVICES", "设备与网络", "新网络自动同步", "wifi_auto_sync_enabled");
    }

    @Test
    public void batteryFieldShowsItsThresholdAndSavesATypedOneInRange() throws Exception {
        Activity activity = open("BATTERY");
        flipAndAwait(activity, "手机低电量提醒");
        EditText field = after(activity, "低电量阈值（%）", EditText.class);
        // The field shows the threshold, with the range as its hint.
        assertEquals("20", field.getText().toString());
        assertEquals("1 ~ 80%", field.getHint().toString());
        for (String typed : new String[]{"90", "30"}) {
            after(activity, "低电量阈值（%）", EditText.class).setText(typed);
            after(activity, "低电量阈值（%）", Button.class).performClick();
            HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (typed.equals("90")) {
                assertTrue(SettingsAppStartTest.texts(activity).contains("请输入 1 ~ 80 之间的整数"));
                assertEquals(0, remote.getInt("battery_phone_low_threshold", 0));
            }
        }
        assertEquals(30, remote.getInt("battery_phone_low_threshold", 0));
    }

    @Test
    @Config(shadows = OrderedBroadcastShadow.class)
    public void wifiSyncPageSendsAPickedSavedNetwork() throws Exception {
        // Two saved networks; Android hid the second one's key, so the watch can't join it.
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        for (String[] saved : new String[][]{{"HomeNet", "\"secret123\""}, {"Office", "*"}}) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + saved[0] + "\"";
            config.preSharedKey = saved[1];
            wifi.addNetwork(config);
        }
        // The send goes to Huawei Health (the watch's host), whose answer the page waits for.
        HomeStatusCardTest.hostAnswers("com.huawei.health", "HEALTH_CONTROL_V1", "readiness=READY_SUPPORTED_ON");
        List<Intent> sent = new ArrayList<>();
        RuntimeEnvironment.getApplication().createPackageContext("com.huawei.health", 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("io.github.exampledev.watchlink.wifi.SYNC_ONE_V1"), Context.RECEIVER_EXPORTED);
        Activity activity = open("WIFI_SYNC");
        assertEquals("批量同步 Wi-Fi", SettingsAppStartTest.texts(activity).get(0));
        after(activity, "读取手机已保存的 Wi-Fi 网络", Button.class).performClick();
        assertTrue(SettingsAppStartTest.texts(activity).contains("已读取 2 个已保存的网络"));
        assertFalse(after(activity, "Office", CompoundButton.class).isEnabled());
        after(activity, "HomeNet", CompoundButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        after(activity, "同步所选网络", Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals("HomeNet", sent.get(0).getStringExtra("ssid"));
        assertEquals("secret123", sent.get(0).getStringExtra("password"));
    }

    @Test
    public void diagnosticsPageStoresTheWechatSwitch() throws Exception {
        assertSwitchStored("DIAGNOSTICS", "状态与诊断", "微信静默推送", "wechat_silent_takeover_enabled_v2");
    }

    @Test
    public void compatibilityPageStoresTheRawDebugSwitch() throws Exception {
        assertSwitchStored("COMPATIBILITY", "通道与兼容详情", "自定义指令调试", "raw_command_debug_enabled");
    }

    @Test
    public void aboutPageOpensTheReleases() {
        Activity activity = open("ABOUT");
        assertEquals("关于与更新", SettingsAppStartTest.texts(activity).get(0));
        after(activity, "查看最新版本的发布说明", Button.class).performClick();
        assertEquals("https://github.com/sampledev/WatchLink/releases",
                String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    @Test
    public void guidePageShowsItsThreeGroups() {
        List<String> texts = SettingsAppStartTest.texts(open("GUIDE"));
        assertEquals("使用说明", texts.get(0));
        assertTrue(texts.containsAll(List.of("快速上手", "作用域对应功能", "排查建议")));
    }

    @Test
    public void appearancePageSavesTheInterfaceStyle() {
        Activity activity = open("APPEARANCE");
        assertEquals("外观与交互", SettingsAppStartTest.texts(activity).get(0));
        after(activity, "Material 风格", CompoundButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("material", activity.getSharedPreferences("watchlink_ui_prefs_v1", 0).getString("interface_style", null));
    }
}
