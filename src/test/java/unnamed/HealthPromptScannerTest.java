/*
 * the watch health app's prompts (here the notice-bar prompt of its account binding) are
 * found in its APK by their code and cached per APK fingerprint; a prompt found nowhere is left
 * out, so nothing is suppressed by a guess.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.BuilderInstruction;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HealthPromptScannerTest {
    private static final String BINDER = "Lcom/huawei/health/device/BindHelper;";

    @Test
    public void bindNoticePromptIsFoundAndCached() throws Exception {
        String[] anchors = {"chooseShowOpenNoticeBarMsgSwitchDialog, switchStatus = ", "health_msg_switch_noticebar",
                "switch isn't close"};
        BuilderInstruction[] code = new BuilderInstruction[anchors.length + 1];
        for (int i = 0; i < anchors.length; i++) {
            code[i] = new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference(anchors[i]));
        }
        code[anchors.length] = new BuilderInstruction10x(Opcode.RETURN_VOID);
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new DexFixture().addClass(BINDER, "Ljava/lang/Object;",
                DexFixture.method(BINDER, "a", AccessFlags.PUBLIC.getValue(), "V",
                        List.of("Landroid/content/Context;", "Lcom/huawei/hwbasemgr/IBaseResponseCallback;"), 3, code))
                .apk());
        ClassMapStore store = new ClassMapStore(app, "health_prompts");

        Map prompts = HealthPromptScanner.loadPrompts(store, apk.getPath());
        assertEquals(Map.of("BindNoticePrompt", "com.huawei.health.device.BindHelper#a"), prompts);
        // The stored map keeps the unavailable prompts, so the next start reads it and skips the scan.
        Map cached = store.loadAll(ClassMapStore.fingerprintOf("health-prompts-v1", new String[]{apk.getPath()}));
        assertEquals("!unavailable", cached.get("StepPrompts"));
        assertEquals(prompts, HealthPromptScanner.loadPrompts(store, apk.getPath()));
    }
}
