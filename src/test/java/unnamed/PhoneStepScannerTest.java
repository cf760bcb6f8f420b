/*
 * the phone step counter's methods in the phone maker's health app are found by their code
 * (string anchors of the step daemon's service), so PhoneStepSync can pause them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.BuilderInstruction;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneStepScannerTest {
    private static final String SERVICE = "Lcom/heytap/sports/step/stepdaemon/sensor/SportService;";

    private static BuilderInstruction[] strings(String... values) {
        BuilderInstruction[] code = new BuilderInstruction[values.length + 1];
        for (int i = 0; i < values.length; i++) {
            code[i] = new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference(values[i]));
        }
        code[values.length] = new BuilderInstruction10x(Opcode.RETURN_VOID);
        return code;
    }

    @Test
    public void rolesComeFromTheServiceCode() throws Exception {
        int pub = AccessFlags.PUBLIC.getValue();
        int stat = pub | AccessFlags.STATIC.getValue();
        DexFile dex = new DexFixture().addClass(SERVICE, "Landroid/app/Service;",
                DexFixture.method(SERVICE, "a", pub, "V", List.of(), 2,
                        strings("android.hardware.sensor.stepcounter", "has no permission ACTIVITY_RECOGNITION")),
                // Both anchor pairs: the register role wins over init.
                DexFixture.method(SERVICE, "b", pub, "V", List.of(), 2,
                        strings("android.hardware.sensor.stepcounter", "has no permission ACTIVITY_RECOGNITION",
                                "countSensor, registerSucc = ", "initExtendStepCounter no STEP_PROVIDER: ")),
                DexFixture.method(SERVICE, "c", stat, "V", List.of(), 2,
                        strings("ExtendStepCounterUtil", "getHistoryData enter ")),
                // One anchor alone is no role.
                DexFixture.method(SERVICE, "d", pub, "V", List.of(), 2,
                        strings("android.hardware.sensor.stepcounter"))).read();
        HashMap<String, Set<String>> out = new HashMap<>();
        for (String role : List.of("PhoneStepInit", "PhoneStepRegister", "PhoneStepHistory", "PhoneStepRetry",
                "PhoneStepEvent", "PhoneStepObserver", "PhoneStepCardBind", "PhoneHeartInit")) {
            out.put(role, new HashSet<>());
        }
        for (ClassDef cls : dex.getClasses()) {
            PhoneStepScanner.collectPhoneStepMethods(cls, out);
        }
        String owner = "com.heytap.sports.step.stepdaemon.sensor.SportService#";
        assertEquals(Set.of(owner + "a"), out.get("PhoneStepInit"));
        assertEquals(Set.of(owner + "b"), out.get("PhoneStepRegister"));
        assertEquals(Set.of(owner + "c"), out.get("PhoneStepHistory"));
        assertEquals(Set.of(), out.get("PhoneStepEvent"));
    }
}
