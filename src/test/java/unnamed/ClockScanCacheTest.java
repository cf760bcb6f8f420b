/*
 * For the clock, the names AlarmHookScanner finds are cached under the APK's fingerprint and
 * used only when every required entry is there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClockScanCacheTest {
    @Test
    public void cachedNamesAreUsedOnlyWhenComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("clock", ".apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        String[] paths = {apk.getPath()};
        Map<String, String> names = new HashMap<>();
        for (String key : new String[] {"occurrenceClass", "alarmModelClass", "scheduleGetter", "parentGetter", "timeGetter",
                "snoozesGetter", "stateGetter", "modelGetter", "uuidGetter", "serviceInstanceField", "serviceAcceptMethod",
                "providerNotifyMethod", "applicationGetter"}) {
            names.put(key, key + "_x");
        }
        names.put("canSnoozeMethod", "canSnooze");
        names.put("dismissMethod", "dismiss");
        names.put("snoozeMethod", "snooze");
        ClassMapStore store = new ClassMapStore(app, "symbols_clock");
        store.saveAll(ClassMapStore.fingerprintOf("clock-v5", paths), names);

        AlarmReflectionNames cached = AlarmHookScanner.loadOrScanHooks(store, paths);
        assertEquals("CACHE", cached.providerClass);
        assertEquals("timeGetter_x", cached.timeGetter);
        // The action names count only with a verified contract.
        assertFalse(cached.actionContractVerified);
        assertEquals("", cached.dismissMethod);

        // Without one required entry the cache is passed by and the scan runs; this file holds
        // no dex, so nothing is found.
        names.remove("uuidGetter");
        store.saveAll(ClassMapStore.fingerprintOf("clock-v5", paths), names);
        assertNull(AlarmHookScanner.loadOrScanHooks(store, paths));
    }
}
