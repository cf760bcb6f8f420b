package io.github.evbelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUiController;
import unnamed.ConfigStore;
import unnamed.ConfigStoreTest;
import unnamed.HotReloadManager;

/**
 * the home page's status card shows what the host-app checks found (MultiStepSuspendLambda
 * kind 2) instead of "检查中…".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStatusCardTest {
    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        // A fresh start: activities that earlier tests left open don't count as resumed.
        AppUiController.resumedCount = 0;
        XposedServiceHelper.bind(new XposedService(app, "LSPosed", true));
        HotReloadManager.ensureLoaded();
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    /**
     * Installs the given host apps in Robolectric's package manager (the home checks find them,
     * so their features are not marked unavailable).
     */
    public static void installHostApps(String... names) {
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "1.0";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The home page's texts once the card no longer waits for the checks or hosts (10 s at most); then it closes. */
    private static List<String> homeAfterChecks() throws InterruptedException {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Activity activity = start.get();
        List<String> texts = SettingsAppStartTest.texts(activity);
        for (int i = 0; i < 100 && (texts.contains("检查中…") || texts.contains("等待宿主响应")); i++) {
            Thread.sleep(100);
            texts = SettingsAppStartTest.texts(activity);
        }
        start.pause();
        return texts;
    }

    /** A host's control receiver that answers every command (Huawei Health: ready). */
    static void hostAnswers(String host, String action, String detail) throws Exception {
        installHostApps(host);
        RuntimeEnvironment.getApplication().createPackageContext(host, 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = new Bundle();
                extras.putString("request", intent.getStringExtra("request"));
                extras.putString("detail", detail);
                setResult(1, null, extras);
            }
        }, new IntentFilter("io.github.exampledev.watchlink.cooperative." + action), Context.RECEIVER_EXPORTED);
    }

    /**
     * With the clock and health scopes granted, the one issue the checks find is the missing
     * Huawei Health (HEALTH_MISSING); without them the card asks for the scopes first. Once the
     * hosts answer the start's QUERY, the checks read their answers: ready.
     */
    @Test
    @Config(shadows = ConfigStoreTest.OrderedBroadcastContext.class)
    public void cardShowsWhatTheHostChecksFound() throws Exception {
        assertTrue(homeAfterChecks().contains("未配置作用域"));
        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock", "com.huawei.health"));
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        List<String> texts = homeAfterChecks();
        assertFalse(texts.toString(), texts.contains("检查中…"));
        assertTrue(texts.toString(), texts.contains("有 1 项待处理"));

        hostAnswers("com.coloros.alarmclock", "CLOCK_CONTROL_V2", "CACHE");
        hostAnswers("com.huawei.health", "HEALTH_CONTROL_V1", "readiness=READY_SUPPORTED_ON");
        texts = homeAfterChecks();
        assertTrue(texts.toString(), texts.contains("已就绪"));
    }
}
