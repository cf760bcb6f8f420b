package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The issues the home status card and the diagnostics remedies list. */
@RunWith(RobolectricTestRunner.class)
public class PageStatesTest {
    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    @Test
    public void theIssuesFollowTheScopesTheRunningHostsAndHuaweiHealth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        long version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        XposedService service = new XposedService(app, "LSPosed", true);
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();
        service.reportHost("com.huawei.health", version - 1);
        HomeChecks installed = new HomeChecks("15.0", true, "17.0.10.330", null, null, null, "15.0", true, null,
                "15.0", true, "15.0", true, "15.0", true, true);

        AuthState auth = AuthState.fetch();
        assertEquals(List.of(SetupIssue.SCOPE, SetupIssue.HOST_STALE), installed.collectFlags(auth));
        assertEquals("STALE", auth.healthHook.state);
        assertEquals("ABSENT", auth.clockHook.state);

        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock", "com.huawei.health"));
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        service.hotReload("com.huawei.health", version);
        auth = AuthState.fetch();
        assertTrue(auth.isScopeSelected());
        assertEquals("UP_TO_DATE", auth.healthHook.state);
        assertEquals(List.of(), installed.collectFlags(auth));
        HomeChecks noHealth = new HomeChecks("15.0", true, null, null, null, null, "15.0", true, null,
                "15.0", true, "15.0", true, "15.0", true, true);
        assertEquals(List.of(SetupIssue.HEALTH_MISSING), noHealth.issues(auth));
        // Before the service's state is known, nothing but the host apps counts.
        assertEquals(List.of(SetupIssue.HEALTH_MISSING), noHealth.collectFlags(null));
    }
}
