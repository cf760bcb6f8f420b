package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import github.ReleaseServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** the update check against the loopback release server, and the checked download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private Application app;
    private ReleaseServer server;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[4096]);
        }
        apk = bytes.toByteArray();
        server = new ReleaseServer("v0.83.0", apk).install();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Object check(String current) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UpdateChecker.INSTANCE.checkForUpdate(current, cont));
    }

    /** Downloads and returns the progress reports ("downloaded/total@mirror"); fails if a file is accepted. */
    private List<String> downloadRefused(UpdateInfo info) throws InterruptedException {
        List<String> progress = new ArrayList<>();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> UpdateChecker.INSTANCE.downloadUpdate(
                    app, info, (d, t, m) -> { progress.add(d + "/" + t + "@" + m); return kotlin.Unit.INSTANCE; }, cont));
            fail("download accepted");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof IOException);
        }
        assertEquals(0, new File(app.getCacheDir(), "updates").list().length);
        return progress;
    }

    @Test
    public void newerReleaseIsFoundAndItsDownloadChecked() throws Exception {
        Object result = check("0.82.2");
        assertTrue(result instanceof UpdateCheckResult.Available);
        UpdateInfo info = ((UpdateCheckResult.Available) result).getInfo();
        assertEquals("0.83.0", info.getVersion());
        assertEquals(apk.length, info.getSize());
        assertEquals("WatchLink-0.83.0.apk", info.getAssetName());

        // The bytes stream in from the mirror and match the manifest; Robolectric's package
        // manager can't read an APK, so the package check refuses the file and nothing is kept.
        List<String> progress = downloadRefused(info);
        assertEquals("0/" + apk.length + "@镜像 1", progress.get(0));
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        assertTrue(check("0.83.0") instanceof UpdateCheckResult.UpToDate);
    }

    @Test
    public void manifestWithoutTheApkStopsTheDownloadBeforeAnyByte() throws Exception {
        UpdateInfo info = ((UpdateCheckResult.Available) check("0.82.2")).getInfo();
        server.sha256Sums = "0000000000000000000000000000000000000000000000000000000000000000  other.apk\n";
        assertTrue(downloadRefused(info).isEmpty());
    }

}
