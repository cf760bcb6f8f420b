package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** the device-space plugin's provider and placeholder icon are found by dex shape and cached. */
@RunWith(RobolectricTestRunner.class)
public class PluginDexScannerTest {
    private static final int PUB = AccessFlags.PUBLIC.getValue();

    /** v0 = text; return v0 (or return-void for "V"). */
    private static com.android.tools.smali.dexlib2.iface.Method withString(String owner, String name, String returnType,
                                                                         List<String> params, String text) {
        BuilderInstruction21c load = new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference(text));
        if ("V".equals(returnType)) {
            return DexFixture.method(owner, name, PUB, returnType, params, 1 + params.size() + 1, load,
                    new BuilderInstruction10x(Opcode.RETURN_VOID));
        }
        return DexFixture.method(owner, name, PUB, returnType, params, 1 + params.size() + 1, load,
                new BuilderInstruction11x("I".equals(returnType) ? Opcode.RETURN : Opcode.RETURN_OBJECT, 0));
    }

    private static DexFixture provider(DexFixture dex, String type) {
        return dex.addClass(type, "Ljava/lang/Object;",
                withString(type, "queryAllDevices", "Ljava/util/List;", List.of("Ljava/lang/String;"), "DeviceAppProviderQuery"),
                DexFixture.method(type, "queryDeviceById", PUB | AccessFlags.ABSTRACT.getValue(), "Ljava/lang/String;",
                        List.of("Ljava/lang/String;", "Ljava/lang/String;"), 3));
    }

    private static String apk(DexFixture dex) throws Exception {
        File file = File.createTempFile("plugin", ".apk");
        Files.write(file.toPath(), dex.apk());
        return file.getPath();
    }

    @Test
    public void aSingleProviderIsFoundWithItsIconMethodAndThenReadFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String icon = "Lcom/oplus/mydevices/x/b;";
        DexFixture dex = provider(new DexFixture(), "Lcom/oplus/mydevices/x/a;")
                .addClass(icon, "Ljava/lang/Object;",
                        DexFixture.method(icon, "c", PUB, "I",
                                List.of("Ljava/lang/String;", "Lcom/oplus/mydevices/domain/entities/device/DeviceType;", "Ljava/lang/Integer;"), 4,
                                new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference("DevicePlaceholderIconHelper")),
                                new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference("plugin default icon failed: ")),
                                new BuilderInstruction11x(Opcode.RETURN, 1)));
        String path = apk(dex);

        ResolvedSymbol scanned = PluginDexScanner.findProviderInfo(new ClassMapStore(app, "mydevices"), path);
        assertEquals("com.oplus.mydevices.x.a", scanned.providerQueryClass);
        assertEquals("com.oplus.mydevices.x.b", scanned.placeholderIconClass);
        assertEquals("c", scanned.placeholderIconMethod);
        assertEquals("DEX_SCAN", scanned.resolver);

        // The same archive again is answered from the store, without a scan.
        ResolvedSymbol cached = PluginDexScanner.findProviderInfo(new ClassMapStore(app, "mydevices"), path);
        assertEquals("CACHE", cached.resolver);
        assertEquals("com.oplus.mydevices.x.a", cached.providerQueryClass);
        assertEquals("c", cached.placeholderIconMethod);
    }

    @Test
    public void twoProvidersOrAnUnreadableArchiveResolveNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DexFixture two = provider(provider(new DexFixture(), "Lp/A;"), "Lp/B;");
        assertNull(PluginDexScanner.findProviderInfo(new ClassMapStore(app, "mydevices"), apk(two)));

        File broken = File.createTempFile("broken", ".apk");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        assertNull(PluginDexScanner.findProviderInfo(new ClassMapStore(app, "mydevices"), broken.getPath()));
    }
}
