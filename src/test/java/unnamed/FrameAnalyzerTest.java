/*
 * The dataflow pass the clock scan rests on: FrameAnalyzer tags the registers that hold
 * the alarm's id and count, count + 1 and the constants 0 and 1, and a join of two paths that
 * disagree forgets the tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.Label;
import com.android.tools.smali.dexlib2.builder.MethodImplementationBuilder;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10t;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction10x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11n;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21t;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction22b;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction35c;
import com.android.tools.smali.dexlib2.immutable.ImmutableClassDef;
import com.android.tools.smali.dexlib2.immutable.ImmutableMethod;
import com.android.tools.smali.dexlib2.immutable.ImmutableMethodParameter;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableMethodReference;
import com.android.tools.smali.dexlib2.writer.io.MemoryDataStore;
import com.android.tools.smali.dexlib2.writer.pool.DexPool;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.List;

public class FrameAnalyzerTest {
    private static final String ALARM = "Lcom/oplus/alarmclock/alarmclock/AlarmSchedule;";

    @Test
    public void tagsIdCountAndNextCountAndForgetsDisagreeingPaths() throws Exception {
        // static void f(Context v4, AlarmSchedule v5)
        MethodImplementationBuilder b = new MethodImplementationBuilder(6);
        b.addInstruction(new BuilderInstruction35c(Opcode.INVOKE_VIRTUAL, 1, 5, 0, 0, 0, 0,
                new ImmutableMethodReference(ALARM, "getId", List.of(), "J")));
        b.addInstruction(new BuilderInstruction11x(Opcode.MOVE_RESULT_WIDE, 0));
        b.addInstruction(new BuilderInstruction35c(Opcode.INVOKE_VIRTUAL, 1, 5, 0, 0, 0, 0,
                new ImmutableMethodReference(ALARM, "getSnoozes", List.of(), "I")));
        b.addInstruction(new BuilderInstruction11x(Opcode.MOVE_RESULT, 2));
        b.addInstruction(new BuilderInstruction22b(Opcode.ADD_INT_LIT8, 3, 2, 1));
        Label other = b.getLabel("other");
        Label join = b.getLabel("join");
        b.addInstruction(new BuilderInstruction21t(Opcode.IF_EQZ, 2, other));
        b.addInstruction(new BuilderInstruction11n(Opcode.CONST_4, 4, 1));
        b.addInstruction(new BuilderInstruction10t(Opcode.GOTO, join));
        b.addLabel("other");
        b.addInstruction(new BuilderInstruction11n(Opcode.CONST_4, 4, 0));
        b.addLabel("join");
        b.addInstruction(new BuilderInstruction10x(Opcode.RETURN_VOID));
        ImmutableMethod method = new ImmutableMethod(ALARM, "f",
                List.of(new ImmutableMethodParameter("Landroid/content/Context;", null, null),
                        new ImmutableMethodParameter(ALARM, null, null)),
                "V", AccessFlags.STATIC.getValue() | AccessFlags.PUBLIC.getValue(), null, null, b.getMethodImplementation());
        DexPool pool = new DexPool(com.android.tools.smali.dexlib2.Opcodes.getDefault());
        pool.internClass(new ImmutableClassDef(ALARM, AccessFlags.PUBLIC.getValue(), "Ljava/lang/Object;", null, null, null, null, List.of(method)));
        MemoryDataStore store = new MemoryDataStore();
        pool.writeTo(store);
        DexFile dex = DexFile.read(new ByteArrayInputStream(store.readAt(0).readAllBytes()));
        MethodDef f = dex.getClasses().get(0).getDirectMethods().get(0);

        // The id field's class names the owner type the getters are called on.
        DexFieldRef owner = (DexFieldRef) DexReference.of(
                new com.android.tools.smali.dexlib2.immutable.reference.ImmutableFieldReference(ALARM, "id", "J"));
        FrameAnalyzer frames = new FrameAnalyzer(f.getCodeBody(), owner, owner, "getId", "getSnoozes");
        int ret = 9; // return-void, reached from both paths
        assertEquals(ContextField.ID, frames.getSlot(ret, 0));
        assertEquals(ContextField.ID_HIGH, frames.getSlot(ret, 1));
        assertEquals(ContextField.COUNT, frames.getSlot(ret, 2));
        assertEquals(ContextField.NEXT_COUNT, frames.getSlot(ret, 3));
        assertEquals(ContextField.INSTANCE, frames.getSlot(ret, 5));
        // One path loads 1 and the other 0 into v4: after the join it holds neither.
        assertEquals(ContextField.ONE, frames.getSlot(7, 4));
        assertEquals(ContextField.UNKNOWN, frames.getSlot(ret, 4));
    }
}
