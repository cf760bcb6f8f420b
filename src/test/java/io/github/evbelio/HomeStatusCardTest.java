package io.github.evbelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigStore;
import unnamed.HotReloadManager;

/**
 * J7: the home page's status card shows what the host-app checks found (MultiStepSuspendLambda
 * kind 2) instead of "检查中…".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStatusCardTest {
    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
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

    /** The home page's texts once the card no longer waits for the checks (10 s at most). */
    private static List<String> homeAfterChecks() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        List<String> texts = SettingsAppStartTest.texts(activity);
        for (int i = 0; i < 100 && texts.contains("检查中…"); i++) {
            Thread.sleep(100);
            texts = SettingsAppStartTest.texts(activity);
        }
        return texts;
    }

    /**
     * With the clock and health scopes granted, the one issue the checks find is the missing
     * Huawei Health (HEALTH_MISSING); without them the card asks for the scopes first.
     */
    @Test
    public void cardShowsWhatTheHostChecksFound() throws Exception {
        assertTrue(homeAfterChecks().contains("未配置作用域"));
        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock", "com.huawei.health"));
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        List<String> texts = homeAfterChecks();
        assertFalse(texts.toString(), texts.contains("检查中…"));
        assertTrue(texts.toString(), texts.contains("有 1 项待处理"));
    }
}
