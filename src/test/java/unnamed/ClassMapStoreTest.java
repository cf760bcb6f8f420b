package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** hook targets found by a dex scan are cached under the APK fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class ClassMapStoreTest {

    @Test
    public void targetIsReadBackUnderItsFingerprintAndAChangedApkMisses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        String[] files = {apk.getPath(), null};
        String fingerprint = ClassMapStore.fingerprintOf("ohealth-ui-v25", files);
        assertEquals("ohealth-ui-v25|" + apk.getPath() + ":3:" + apk.lastModified() + "|", fingerprint);

        Map<String, String> found = new HashMap<>();
        found.put("HrvRepository", "com.example.a#b");
        found.put("_fingerprint", "ignored");
        new ClassMapStore(app, "ohealth_ui").saveAll(fingerprint, found);

        // A new store on the same file reads the target back; the fingerprint key stays out.
        ClassMapStore store = new ClassMapStore(app, "ohealth_ui");
        assertEquals(Map.of("HrvRepository", "com.example.a#b"), store.loadAll(fingerprint));

        // An updated APK (other length) gives another fingerprint, which misses, as does none.
        Files.write(apk.toPath(), new byte[] {1, 2, 3, 4});
        assertTrue(store.loadAll(ClassMapStore.fingerprintOf("ohealth-ui-v25", files)).isEmpty());
        assertTrue(store.loadAll(null).isEmpty());
    }

    @Test
    public void savingDropsKeysThatTheNewMapLacks() {
        Application app = RuntimeEnvironment.getApplication();
        ClassMapStore store = new ClassMapStore(app, "ums");
        store.saveAll("k", Map.of("A", "1", "B", "2"));
        store.saveAll("k", Map.of("B", "3"));
        assertEquals(Map.of("B", "3"), store.loadAll("k"));
    }
}
