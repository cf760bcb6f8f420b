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
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/** a setting saved into the remote preferences through HotReloadManager and sent to its host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigStoreTest.OrderedBroadcastContext.class)
public class ThresholdSetterTest {
    private Application app;
    private final List<String> commands = new ArrayList<>();
    /** The lead in seconds that the stand-in health host reports back. */
    private int hostLead;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        shadowOf(app.getPackageManager()).installPackage(health);
        BroadcastReceiver host = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent.getStringExtra("command"));
                Bundle values = new Bundle();
                values.putInt("game_flashback_lead_sec", hostLead);
                Bundle extras = new Bundle();
                extras.putString("request", intent.getStringExtra("request"));
                extras.putBundle("values", values);
                setResult(1, null, extras);
            }
        };
        app.createPackageContext("com.huawei.health", 0).registerReceiver(host,
                new IntentFilter("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1"), Context.RECEIVER_EXPORTED);
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    private void save(int lead) throws Exception {
        ThresholdSetter setter = new ThresholdSetter(lead, (byte) 3);
        Deferred<Object> done = BuildersKt.async(ConfigStore.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> setter.runSuspend(cont));
        for (int i = 0; i < 500 && !done.isCompleted(); i++) {
            HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        done.getCompleted();
    }

    @Test
    public void aLeadIsWrittenForTheHooksAndSentToTheHealthHost() throws Exception {
        XposedServiceHelper.bind(new XposedService(app, "LSPosed", true));
        HotReloadManager.ensureLoaded();
        hostLead = 0;
        save(30);
        SharedPreferences remote = app.getSharedPreferences(WatchLinkModule.PREFS_GROUP, Context.MODE_PRIVATE);
        assertEquals(30, remote.getInt("game_flashback_lead_sec", -1));
        assertTrue(remote.getLong("updated_at", 0) > 0);
        assertEquals(List.of("SET_GAME_FLASHBACK_LEAD:30"), commands);
        ConfigBuilder state = ConfigStore.INSTANCE.currentState();
        assertNull(state.getStatusMessage());
        assertFalse(state.getSaving());
        assertEquals(Integer.valueOf(0), state.getHealthStatus().getValues().get("game_flashback_lead_sec"));
    }

    @Test
    public void withoutTheServiceOnlyTheHostsAnswerConfirmsTheValue() throws Exception {
        hostLead = 30;
        save(30);
        assertNull(ConfigStore.INSTANCE.currentState().getStatusMessage());
        hostLead = 10;
        save(30);
        assertTrue(ConfigStore.INSTANCE.currentState().getStatusMessage().contains("复活提前震动秒数"));
        // 500 is sent clamped to 300, and the host's 300 confirms it.
        hostLead = 300;
        save(500);
        assertEquals("SET_GAME_FLASHBACK_LEAD:300", commands.get(2));
        assertNull(ConfigStore.INSTANCE.currentState().getStatusMessage());
        assertEquals(-1, app.getSharedPreferences(WatchLinkModule.PREFS_GROUP, Context.MODE_PRIVATE)
                .getInt("game_flashback_lead_sec", -1));
    }
}
