package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

import kotlin.Unit;

/** the diagnostics report is zipped into the share folder and offered through the file provider. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsShareTaskTest {
    private static Object export() throws Exception {
        Callable<Object> task = () -> new DiagnosticsShareTask(2, null, (byte) 8).invokeSuspend(Unit.INSTANCE);
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    private static String report(Application app, Intent chooser) throws Exception {
        Uri uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        try (InputStream in = app.getContentResolver().openInputStream(uri); ZipInputStream zip = new ZipInputStream(in)) {
            assertEquals("WatchLink.txt", zip.getNextEntry().getName());
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    @Test
    public void theReportIsZippedAndSharedAndOldArchivesArePruned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUiController.init(app);
        ContextHelper.executor.submit(() -> { }).get();
        File old = new File(app.getCacheDir(), "shared-diagnostics/WatchLink-old.zip");
        old.getParentFile().mkdirs();
        old.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 2 * 86400000L);

        Intent chooser = (Intent) export();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/zip", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertTrue(uri.toString(), uri.toString().startsWith("content://io.github.exampledev.watchlink.files/diagnostics/WatchLink-"));
        assertFalse(old.exists());

        String report = report(app, chooser);
        // The app's own journal, filtered, and one section per host: none answered here.
        assertTrue(report, report.contains(" OWNER_STARTED\n"));
        assertTrue(report, report.contains("== 系统时钟 · 未安装 ==\n未收到宿主回复"));
        assertTrue(report, report.contains("框架信息 未连接"));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertTrue(report, report.contains("模块版本 " + info.versionName + " (" + info.getLongVersionCode() + ")"));

        // With the service bound and the clock's scope granted, the header says so.
        XposedServiceHelper.bind(new XposedService(app, "LSPosed", true));
        HotReloadManager.ensureLoaded();
        HotReloadManager.requestScopes(List.of("com.coloros.alarmclock"));
        HotReloadManager.executor.submit(() -> { }).get();
        report = report(app, (Intent) export());
        assertTrue(report, report.contains("框架信息 LSPosed (API 101)\nRemotePreferences 框架支持"));
        assertTrue(report, report.contains("系统时钟作用域 已授权\n系统日历作用域（可选） 未授权"));
    }

    @Test
    public void theReportIsNotBuiltOnTheMainThread() {
        AppUiController.init(RuntimeEnvironment.getApplication());
        try {
            new DiagnosticsShareTask(2, null, (byte) 8).invokeSuspend(Unit.INSTANCE);
            fail("built on the main thread");
        } catch (IllegalStateException expected) {
        }
    }
}
