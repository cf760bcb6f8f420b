/*
 * the health app's UI members are found in the APK's dex by shape, reduced to one name per
 * label (or "!unavailable") and cached for the next start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11n;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthUiClassFinderTest {
    private static final String CHART = "Lcom/heytap/health/core/widget/charts/GluCombineChart;";
    private static final String REPO = "Lcom/heytap/health/hrv/model/HrvRepo;";

    @Test
    public void findsMembersByShapeAndCachesTheMap() throws Exception {
        int pub = AccessFlags.PUBLIC.getValue();
        byte[] apkBytes = new DexFixture()
                .addClass(CHART, "Ljava/lang/Object;",
                        // The preview mode setter (boolean, boolean) and a same-named decoy (int, int).
                        DexFixture.method(CHART, "a", pub, "V", List.of("Z", "Z"), 3,
                                new BuilderInstruction10x(Opcode.RETURN_VOID)),
                        DexFixture.method(CHART, "b", pub, "V", List.of("I", "I"), 3,
                                new BuilderInstruction10x(Opcode.RETURN_VOID)))
                .addClass(REPO, "Ljava/lang/Object;",
                        DexFixture.method(REPO, "load", pub, "Lio/reactivex/rxjava3/core/Observable;",
                                List.of("J", "J", "I", "Lcom/heytap/health/hrv/hrv/util/HrvDataType;"), 7,
                                new BuilderInstruction11n(Opcode.CONST_4, 0, 0),
                                new BuilderInstruction11x(Opcode.RETURN_OBJECT, 0)))
                .apk();
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), apkBytes);
        Application app = RuntimeEnvironment.getApplication();

        HashMap<String, String> found = HealthUiClassFinder.scanDexFiles(new ClassMapStore(app, "ohealth_ui"), apk.getPath());
        assertEquals("com.heytap.health.core.widget.charts.GluCombineChart#a", found.get("HrvPreviewMode"));
        assertEquals("com.heytap.health.hrv.model.HrvRepo#load", found.get("HrvRepository"));
        // A label with no candidate is marked, not dropped; DeviceItems with no menu class is "".
        assertEquals("!unavailable", found.get("SleepScoreAlgorithm"));
        assertFalse(found.containsKey("DeviceItems"));

        // The next start reads the saved map back without a scan.
        assertEquals(found, HealthUiClassFinder.scanDexFiles(new ClassMapStore(app, "ohealth_ui"), apk.getPath()));
    }
}
