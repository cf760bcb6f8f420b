package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.github.evbelio.MainActivity;
import io.github.libxposed.service.XposedService;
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
import java.util.function.BooleanSupplier;

/**
 * The first commit's save routines behind the page controls (removal sync, package list, tap
 * target, hot reload): each control
 * runs its routine, which stores the remote preference, asks the host and leaves its message in
 * the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRoutinesTest {
    private Application app;
    private XposedService service;

    @Before
    public void bind() {
        app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        service = new XposedService(app, "LSPosed", true);
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();
        io.github.evbelio.HomeStatusCardTest.installHostApps("com.coloros.calendar");
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    private SharedPreferences prefs() {
        return service.getRemotePreferences("watchlink");
    }

    private List<View> page(String name) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("io.github.evbelio.EXTRA_TARGET_PAGE", name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        return views;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(List<View> views, Class<T> type, String text) {
        for (View v : views) {
            if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** Runs the writes, the main looper (host timeouts included) and the IO work until done. */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theRemovalSyncSwitchSavesThroughNotificationCleanupSync() throws Exception {
        find(page("NOTIFICATIONS"), Button.class, "同步清除手表通知").performClick();
        assertTrue(ConfigStore.INSTANCE.currentState().getPendingSettings().get("notify_removal_sync_enabled"));
        until(() -> ConfigStore.INSTANCE.currentState().getPendingSettings().isEmpty());
        assertTrue(prefs().getBoolean("notify_removal_sync_enabled", false));
        assertEquals("已保存。通知清理仅对开启后同步的通知生效。", ConfigStore.INSTANCE.currentState().getStatusMessage());
    }

    @Test
    @Config(shadows = ConfigStoreTest.OrderedBroadcastContext.class)
    public void thePackageListSavesThroughTapTargetSaveSuspend() throws Exception {
        prefs().edit().putBoolean("sleep_stop_video_enabled", true).commit();
        // Huawei Health's control receiver: it takes the commands and answers none.
        io.github.evbelio.HomeStatusCardTest.installHostApps("com.huawei.health");
        List<String> commands = new ArrayList<>();
        app.createPackageContext("com.huawei.health", 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent.getStringExtra("command"));
            }
        }, new IntentFilter("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1"), Context.RECEIVER_EXPORTED);
        List<View> sleep = page("SLEEP");
        find(sleep, EditText.class, null).setText("com.example.video\ncom.example.live");
        shadowOf(Looper.getMainLooper()).idle();
        find(sleep, Button.class, "保存").performClick();
        assertTrue(ConfigStore.INSTANCE.currentState().getSaving());
        // The health host doesn't answer: the stored list alone counts as saved.
        until(() -> !ConfigStore.INSTANCE.currentState().getSaving());
        String list = PackageNames.joinPackages(PackageNames.parsePackages("com.example.video,com.example.live"));
        assertEquals(list, prefs().getString("sleep_stop_video_custom_pkgs", null));
        assertTrue(commands.toString(), commands.contains("SET_SLEEP_STOP_VIDEO_PKGS:" + list));
        assertTrue(prefs().getString("sleep_stop_video_custom_pkgs", "").contains("com.example.live"));
        assertNull(ConfigStore.INSTANCE.currentState().getStatusMessage());
    }

    @Test
    @Config(shadows = ConfigStoreTest.OrderedBroadcastContext.class)
    public void withoutTheServiceTheListTheHostHoldsCountsAsSaved() throws Exception {
        XposedServiceHelper.bind(null);
        HotReloadManager.service = null;
        io.github.evbelio.HomeStatusCardTest.installHostApps("com.huawei.health");
        // Huawei Health answers with the list it holds, one name a line.
        app.createPackageContext("com.huawei.health", 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = new Bundle();
                extras.putString("request", intent.getStringExtra("request"));
                extras.putString("detail", "sleep_stop_video_custom_pkgs=com.example.video\ncom.example.live");
                setResult(1, null, extras);
            }
        }, new IntentFilter("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1"), Context.RECEIVER_EXPORTED);
        new PageActions(null, null, PageActions.PACKAGES).invoke("com.example.video, com.example.live");
        until(() -> !ConfigStore.INSTANCE.currentState().getSaving());
        assertNull(ConfigStore.INSTANCE.currentState().getStatusMessage());
    }

    /** the master switch writes a fresh grant, turning it off removes it; both clear health_sync_enabled. */
    @Test
    public void theHealthSyncMasterSwitchWritesItsGrant() throws Exception {
        io.github.evbelio.HomeStatusCardTest.installHostApps("com.heytap.health");
        for (boolean on : new boolean[]{true, false}) {
            prefs().edit().putBoolean("health_sync_enabled", true).commit();
            find(page("HEALTH_SYNC"), Button.class, "同步全部数据并停用手机计步").performClick();
            until(() -> prefs().getBoolean("health_sync_all_enabled", !on) == on);
            assertEquals(on, prefs().contains("health_sync_grant"));
            assertFalse(prefs().getBoolean("health_sync_enabled", true));
        }
    }

    @Test
    public void theTapTargetSavesThroughTapTargetSaveSuspend() throws Exception {
        new PageActions(null, null, PageActions.TAP_TARGET).invoke("WATCHLINK");
        until(() -> !ConfigStore.INSTANCE.currentState().getSaving());
        assertEquals("WATCHLINK", prefs().getString("mydevices_tap_target", null));
        assertNull(ConfigStore.INSTANCE.currentState().getStatusMessage());

        // Without a service nothing is stored and no host answers: the failure is shown.
        XposedServiceHelper.bind(null);
        HotReloadManager.service = null;
        new PageActions(null, null, PageActions.TAP_TARGET).invoke("HEALTH");
        until(() -> !ConfigStore.INSTANCE.currentState().getSaving());
        assertEquals("未能保存卡片点击跳转目标。请确认 LSPosed 已启用或运动健康在线后再试。",
                ConfigStore.INSTANCE.currentState().getStatusMessage());
    }

    @Test
    public void hotReloadRunsReloadStatusNotifierAndShowsItsMessage() throws Exception {
        long version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        service.reportHost("com.huawei.health", version - 1);
        find(page("DIAGNOSTICS"), Button.class, "热重载").performClick();
        assertTrue(ConfigStore.INSTANCE.currentState().getReloading());
        until(() -> !ConfigStore.INSTANCE.currentState().getReloading());
        assertEquals("宿主已完成热重载，新版本模块已生效。\ncom.huawei.health：SUCCEEDED",
                ConfigStore.INSTANCE.currentState().getStatusMessage());
        assertEquals(Long.valueOf(version), AuthState.fetch().runningHosts.get("com.huawei.health"));
    }

}
