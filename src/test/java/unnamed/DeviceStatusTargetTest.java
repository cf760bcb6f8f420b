package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction35c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableFieldReference;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableMethodReference;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;

import java.util.List;

/** the watch's full-battery notify and charge put methods are found in the health app's push manager. */
public class DeviceStatusTargetTest {
    private static final String MANAGER = "Lcom/huawei/hwdevice/phoneprocess/mgr/hwdevicestatusmgr/HwDeviceStatusPushManager;";
    private static final String DEVICE_INFO = "Lcom/huawei/health/devicemgr/business/entity/DeviceInfo;";
    private static final ImmutableMethodReference MAP_PUT = new ImmutableMethodReference("Ljava/util/Map;", "put",
            List.of("Ljava/lang/Object;", "Ljava/lang/Object;"), "Ljava/lang/Object;");

    private static com.android.tools.smali.dexlib2.iface.Method notify(String name) {
        return DexFixture.method(MANAGER, name, AccessFlags.PRIVATE.getValue(), "Z",
                List.of(DEVICE_INFO, MANAGER.replace(";", "$a;")), 4,
                new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference("huaweischeme://healthapp/home/device?deviceStatusParamKey=full_battery")),
                new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference("showFullBatteryNotify start")),
                new BuilderInstruction11x(Opcode.RETURN, 0));
    }

    private static com.android.tools.smali.dexlib2.iface.Method put(String name, String field) {
        return DexFixture.method(MANAGER, name, AccessFlags.PUBLIC.getValue(), "V", List.of("Ljava/lang/String;", "I"), 4,
                new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference("putChargeByIdentify, identify is null")),
                new BuilderInstruction21c(Opcode.SGET_OBJECT, 0, new ImmutableFieldReference(MANAGER, field, "Ljava/util/Map;")),
                new BuilderInstruction35c(Opcode.INVOKE_INTERFACE, 3, 0, 2, 3, 0, 0, MAP_PUT),
                new BuilderInstruction10x(Opcode.RETURN_VOID));
    }

    private static ClassDef manager(com.android.tools.smali.dexlib2.iface.Method... methods) throws Exception {
        DexFile dex = new DexFixture().addClass(MANAGER, "Ljava/lang/Object;", methods).read();
        ListItemIterator<ClassDef> classes = new ListItemIterator<>(new DexSource(dex, (byte) 1));
        return classes.next();
    }

    @Test
    public void bothMethodsAreNamedWithTheNestedOwnerAndTheMapField() throws Exception {
        DeviceStatusTarget target = DeviceStatusTarget.fromClass(manager(notify("k"), put("m", "c")));
        assertEquals("k", target.notifyMethod);
        assertEquals("com.huawei.hwdevice.phoneprocess.mgr.hwdevicestatusmgr.HwDeviceStatusPushManager$a", target.ownerClass);
        assertEquals("m", target.putMethod);
        assertEquals("c", target.cacheKey);
    }

    @Test
    public void twoCandidatesBlankTheirHalfAndOtherClassesGiveEmpty() throws Exception {
        DeviceStatusTarget target = DeviceStatusTarget.fromClass(manager(notify("k"), notify("l"), put("m", "c")));
        assertEquals("", target.notifyMethod);
        assertEquals("", target.ownerClass);
        assertEquals("m", target.putMethod);

        DexFile other = new DexFixture().addClass("La/B;", "Ljava/lang/Object;").read();
        assertSame(DeviceStatusTarget.EMPTY, DeviceStatusTarget.fromClass(new ListItemIterator<ClassDef>(new DexSource(other, (byte) 1)).next()));
    }
}
