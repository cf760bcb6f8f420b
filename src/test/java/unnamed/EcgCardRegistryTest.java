/*
 * the ECG card classes of the phone maker's health app are found by their code (the layouts
 * their bindLayout reads, the binder's log string), so the ECG hooks know what to hook.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableFieldReference;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EcgCardRegistryTest {
    private static final String HEAD = "Lcom/heytap/health/operation/ecg/data/RecordsHead;";
    private static final String SERVICE = "Lcom/heytap/health/operation/ecg/weiget/EcgServiceLayout;";

    @Test
    public void cardRolesComeFromLayoutsAndLogStrings() throws Exception {
        int pub = AccessFlags.PUBLIC.getValue();
        DexFile dex = new DexFixture()
                .addClass(HEAD, "Ljava/lang/Object;",
                        DexFixture.method(HEAD, "bindLayout", pub, "I", List.of(), 1,
                                new BuilderInstruction21c(Opcode.SGET, 0, new ImmutableFieldReference(
                                        "Lcom/heytap/health/operation/R$layout;", "item_ecg_records_head", "I")),
                                new BuilderInstruction11x(Opcode.RETURN, 0)))
                .addClass(SERVICE, "Landroid/widget/FrameLayout;",
                        DexFixture.method(SERVICE, "a", pub, "V", List.of("Lcom/heytap/databaseengine/model/ECGRecord;"), 3,
                                new BuilderInstruction21c(Opcode.CONST_STRING, 0,
                                        new ImmutableStringReference("EcgServiceLayout > bindEcgRecord")),
                                new BuilderInstruction10x(Opcode.RETURN_VOID)),
                        // The same log string with another signature is not the binder.
                        DexFixture.method(SERVICE, "b", pub, "V", List.of(), 3,
                                new BuilderInstruction21c(Opcode.CONST_STRING, 0,
                                        new ImmutableStringReference("EcgServiceLayout > bindEcgRecord")),
                                new BuilderInstruction10x(Opcode.RETURN_VOID)))
                .read();
        HashMap<String, Set<String>> routes = new HashMap<>();
        for (String name : EcgCardRegistry.CARD_NAMES) {
            routes.put(name, new HashSet<>());
        }
        for (ClassDef cls : dex.getClasses()) {
            EcgCardRegistry.collectCardRoutes(cls, routes);
        }
        assertEquals(Set.of("com.heytap.health.operation.ecg.data.RecordsHead"), routes.get("EcgRecordsHeader"));
        assertEquals(Set.of(), routes.get("EcgRecordRow"));
        assertEquals(Set.of("com.heytap.health.operation.ecg.weiget.EcgServiceLayout#a"), routes.get("EcgServiceBind"));
    }
}
