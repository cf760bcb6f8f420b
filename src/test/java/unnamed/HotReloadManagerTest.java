package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lsposed.standin.Framework;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** scope requests and a hot reload through the libxposed service (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class HotReloadManagerTest {
    private static void drain() throws Exception {
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    @Test
    public void scopesAreRequestedAndOldHostsReloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock"));
        drain();
        assertEquals("UNAVAILABLE", HotReloadManager.scopeState);

        XposedService service = new XposedService(app, "LSPosed", true);
        service.denyScope("com.coloros.calendar");
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();
        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock", "com.huawei.health"));
        drain();
        assertEquals("GRANTED", HotReloadManager.scopeState);
        assertEquals(List.of("com.coloros.alarmclock", "com.huawei.health"), service.getScope());
        HotReloadManager.requestScopes(List.of("com.huawei.health"));
        drain();
        assertEquals("ALREADY_GRANTED", HotReloadManager.scopeState);
        HotReloadManager.requestScopes(List.of("com.huawei.health", "com.coloros.calendar"));
        drain();
        assertEquals("DENIED", HotReloadManager.scopeState);

        long version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        List<ReloadResult> results = new ArrayList<>();
        HotReloadManager.queryService(app, HotReloadManager.service, false, results::add);
        assertEquals("NO_TARGETS", results.get(0).status);
        // The framework reports each package it loads the module into.
        Framework framework = new Framework(101);
        framework.service = service;
        WatchLinkModule module = new WatchLinkModule();
        framework.moduleVersionCode = version - 1;
        framework.loadModule(module, "com.huawei.health", false);
        framework.loadPackage(module, "com.huawei.health", getClass().getClassLoader(), true);
        framework.moduleVersionCode = version;
        framework.loadPackage(module, "com.coloros.alarmclock", getClass().getClassLoader(), true);
        HotReloadManager.queryService(app, HotReloadManager.service, false, results::add);
        assertEquals("SUCCEEDED", results.get(1).status);
        assertEquals(List.of("com.huawei.health"), new ArrayList<>(results.get(1).details.keySet()));
        assertEquals(Long.valueOf(version), service.getRunningHosts().get("com.huawei.health"));

        HotReloadManager.queryService(app, new IHealthSyncService(new XposedService(app, "old", false)), true, results::add);
        assertEquals("UNSUPPORTED", results.get(2).status);
        HotReloadManager.queryService(app, null, true, results::add);
        assertEquals("DISCONNECTED", results.get(3).status);
    }
}
