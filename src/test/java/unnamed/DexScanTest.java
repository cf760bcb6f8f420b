/*
 * host members are found by the shape of their dex code. Real dex bytes are read through
 * DexFile and matched with TypeDescriptors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction22c;
import com.android.tools.smali.dexlib2.iface.Method;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableFieldReference;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction35c;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction3rc;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableMethodReference;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DexScanTest {
    private static final String SERVICE = "Lcom/oplus/alarmclock/alert/AlarmService;";
    private static final ImmutableMethodReference START = new ImmutableMethodReference(
            "Landroid/content/Context;", "startService", List.of("Landroid/content/Intent;"),
            "Landroid/content/ComponentName;");
    private static final ImmutableMethodReference SEND = new ImmutableMethodReference(
            "Landroid/content/Context;", "sendOrderedBroadcast", List.of("Landroid/content/Intent;",
            "Ljava/lang/String;", "Landroid/content/BroadcastReceiver;", "Landroid/os/Handler;"), "V");

    private static DexFile hostDex() throws IOException {
        int pub = AccessFlags.PUBLIC.getValue();
        return new DexFixture().addClass(SERVICE, "Landroid/app/Service;",
                // v0 = "alarm_tag"; v1.startService(v2); return-void
                DexFixture.method(SERVICE, "ring", pub, "V", List.of("Landroid/content/Context;", "Landroid/content/Intent;"), 3,
                        new BuilderInstruction21c(com.android.tools.smali.dexlib2.Opcode.CONST_STRING, 0, new ImmutableStringReference("alarm_tag")),
                        new BuilderInstruction35c(com.android.tools.smali.dexlib2.Opcode.INVOKE_VIRTUAL, 2, 1, 2, 0, 0, 0, START),
                        new BuilderInstruction10x(com.android.tools.smali.dexlib2.Opcode.RETURN_VOID)),
                DexFixture.method(SERVICE, "ringRange", pub, "V", List.of("Landroid/content/Context;", "Landroid/content/Intent;"), 3,
                        new BuilderInstruction3rc(com.android.tools.smali.dexlib2.Opcode.INVOKE_VIRTUAL_RANGE, 1, 2, START),
                        new BuilderInstruction10x(com.android.tools.smali.dexlib2.Opcode.RETURN_VOID)),
                // v0.sendOrderedBroadcast(v1, v2, v3, v4): all five listed registers in use
                DexFixture.method(SERVICE, "send", pub, "V", List.of(), 5,
                        new BuilderInstruction35c(com.android.tools.smali.dexlib2.Opcode.INVOKE_VIRTUAL, 5, 0, 1, 2, 3, 4, SEND),
                        new BuilderInstruction10x(com.android.tools.smali.dexlib2.Opcode.RETURN_VOID)))
                .read();
    }

    private static MethodDef find(DexFile dex, String name) {
        ListItemIterator<ClassDef> classes = new ListItemIterator<>(new DexSource(dex, (byte) 1));
        while (classes.hasNext()) {
            ClassDef cls = classes.next();
            for (MethodDef m : cls.getMethods()) {
                if (SERVICE.equals(cls.getType()) && m.getName().equals(name)) {
                    return m;
                }
            }
        }
        throw new AssertionError(name);
    }

    private static List<DecodedInsn> code(MethodDef m) {
        List<DecodedInsn> out = new ArrayList<>();
        Iterator<DecodedInsn> it = HashUtil.instructionsOf(m);
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void findsCallsAndStringsByShape() throws IOException {
        DexFile dex = hostDex();
        MethodDef ring = find(dex, "ring");
        assertEquals(List.of("Landroid/content/Context;", "Landroid/content/Intent;"), ring.getParameterTypes());
        assertTrue(AccessFlag.PUBLIC.matches(ring.accessFlags));
        assertFalse(AccessFlag.STATIC.matches(ring.accessFlags));

        // Every name the method refers to: the call as the reader writes it, the string as is.
        assertEquals(java.util.Set.of("alarm_tag", START.toString()), TypeDescriptors.collectDescriptors(ring));

        List<DecodedInsn> insns = code(ring);
        DecodedInsn call = insns.get(1);
        // The listed form matches only with the registers in order.
        assertTrue(TypeDescriptors.matches(call, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, START.toString(), 1, 2));
        assertFalse(TypeDescriptors.matches(call, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, START.toString(), 2, 1));
        assertFalse(TypeDescriptors.matches(insns.get(0), Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, START.toString(), 0));
        // const-string writes v0: findIndex gives the register only for the right opcode.
        assertEquals(0, TypeDescriptors.findIndex(insns.get(0), Opcode.CONST_STRING, "alarm_tag"));
        assertEquals(-1, TypeDescriptors.findIndex(insns.get(0), Opcode.CONST_STRING_JUMBO, "alarm_tag"));

        // The range form must run upward from its start register.
        DecodedInsn range = code(find(dex, "ringRange")).get(0);
        assertTrue(range instanceof IndexedItem);
        assertTrue(TypeDescriptors.matches(range, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, START.toString(), 1, 2));
        assertFalse(TypeDescriptors.matches(range, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, START.toString(), 1));

        // Every listed register is compared, up to the fifth.
        DecodedInsn send = code(find(dex, "send")).get(0);
        assertTrue(TypeDescriptors.matches(send, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, SEND.toString(), 0, 1, 2, 3, 4));
        assertFalse(TypeDescriptors.matches(send, Opcode.INVOKE_VIRTUAL, Opcode.INVOKE_VIRTUAL_RANGE, SEND.toString(), 0, 1, 2, 4, 3));
    }

    private static final String BEAN = "Lcom/coloros/calendar/ForceAlertBean;";
    private static final ImmutableFieldReference TITLE = new ImmutableFieldReference(BEAN, "a", "Ljava/lang/String;");
    private static final ImmutableFieldReference TIME = new ImmutableFieldReference(BEAN, "b", "J");

    private static Method getter(String name, com.android.tools.smali.dexlib2.Opcode get,
                                 com.android.tools.smali.dexlib2.Opcode ret, ImmutableFieldReference field, String type) {
        return DexFixture.method(BEAN, name, AccessFlags.PUBLIC.getValue(), type, List.of(), 3,
                new BuilderInstruction22c(get, 0, 2, field), new BuilderInstruction11x(ret, 0));
    }

    /** The calendar's alert bean: its (String, String, Uri, long) constructor stores the first String and the long. */
    private static ClassDef bean(Method... extra) throws IOException {
        List<Method> methods = new ArrayList<>(List.of(
                DexFixture.method(BEAN, "<init>", AccessFlags.PUBLIC.getValue() | AccessFlags.CONSTRUCTOR.getValue(), "V",
                        List.of("Ljava/lang/String;", "Ljava/lang/String;", "Landroid/net/Uri;", "J"), 8,
                        new BuilderInstruction22c(com.android.tools.smali.dexlib2.Opcode.IPUT_OBJECT, 3, 2, TITLE),
                        new BuilderInstruction22c(com.android.tools.smali.dexlib2.Opcode.IPUT_WIDE, 6, 2, TIME),
                        new BuilderInstruction10x(com.android.tools.smali.dexlib2.Opcode.RETURN_VOID)),
                getter("getTitle", com.android.tools.smali.dexlib2.Opcode.IGET_OBJECT, com.android.tools.smali.dexlib2.Opcode.RETURN_OBJECT, TITLE, "Ljava/lang/String;"),
                getter("getTime", com.android.tools.smali.dexlib2.Opcode.IGET_WIDE, com.android.tools.smali.dexlib2.Opcode.RETURN_WIDE, TIME, "J")));
        methods.addAll(List.of(extra));
        return new DexFixture().addClass(BEAN, "Ljava/lang/Object;", methods.toArray(new Method[0])).read().getClasses().get(0);
    }

    @Test
    public void calendarScanFindsTheAlertBeanGettersAndRefusesTwins() throws IOException {
        KeyValuePair names = ForceAlertDexScanner.findAlertInfoFieldNames(bean());
        assertEquals("getTitle", names.key);
        assertEquals("getTime", names.value);
        // A second reader of the title field makes the title getter ambiguous.
        assertEquals(null, ForceAlertDexScanner.findAlertInfoFieldNames(bean(getter("title",
                com.android.tools.smali.dexlib2.Opcode.IGET_OBJECT, com.android.tools.smali.dexlib2.Opcode.RETURN_OBJECT, TITLE, "Ljava/lang/String;"))));
    }

}
