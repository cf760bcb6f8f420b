package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcode;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction11x;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction21c;
import com.android.tools.smali.dexlib2.builder.instruction.BuilderInstruction22c;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableFieldReference;
import com.android.tools.smali.dexlib2.immutable.reference.ImmutableStringReference;

import org.junit.Test;

import java.util.List;
import java.util.Set;

/** a panel bean's fields are named by the toString label read just before them. */
public class PanelRegistryTest {
    private static final String BEAN = "Lcom/heytap/health/device/a;";

    private static BuilderInstruction21c label(String text) {
        return new BuilderInstruction21c(Opcode.CONST_STRING, 0, new ImmutableStringReference(text));
    }

    private static BuilderInstruction22c read(Opcode op, String field, String type) {
        return new BuilderInstruction22c(op, 1, 2, new ImmutableFieldReference(BEAN, field, type));
    }

    private static MethodDef toStringOf(BuilderInstruction21c first, BuilderInstruction22c... reads) throws Exception {
        com.android.tools.smali.dexlib2.builder.BuilderInstruction[] code =
                new com.android.tools.smali.dexlib2.builder.BuilderInstruction[reads.length + 2];
        code[0] = first;
        System.arraycopy(reads, 0, code, 1, reads.length);
        code[code.length - 1] = new BuilderInstruction11x(Opcode.RETURN_OBJECT, 0);
        DexFile dex = new DexFixture().addClass(BEAN, "Ljava/lang/Object;",
                DexFixture.method(BEAN, "toString", AccessFlags.PUBLIC.getValue(), "Ljava/lang/String;", List.of(), 3, code)).read();
        return new ListItemIterator<ClassDef>(new DexSource(dex, (byte) 1)).next().getMethods().iterator().next();
    }

    @Test
    public void theFirstOwnerAccessAfterTheLabelNamesTheField() throws Exception {
        MethodDef method = toStringOf(label(", title="),
                read(Opcode.IGET_OBJECT, "b", "Ljava/lang/String;"),
                read(Opcode.IGET_OBJECT, "c", "Ljava/lang/String;"));
        assertEquals(Set.of("b"), PanelRegistry.findFieldAccesses(method, ", title=", BEAN, "Ljava/lang/String;", true));
        // Asking for a setter finds nothing in a method that only reads.
        assertEquals(Set.of(), PanelRegistry.findFieldAccesses(method, ", title=", BEAN, "Ljava/lang/String;", false));
    }

    @Test
    public void anAccessOfAnotherTypeDisarmsTheLabel() throws Exception {
        MethodDef method = toStringOf(label(", battery="),
                read(Opcode.IGET, "d", "I"),
                read(Opcode.IGET_OBJECT, "e", "Ljava/lang/String;"));
        assertEquals(Set.of(), PanelRegistry.findFieldAccesses(method, ", battery=", BEAN, "Ljava/lang/String;", true));
        assertEquals(Set.of("d"), PanelRegistry.findFieldAccesses(method, ", battery=", BEAN, "I", true));
    }
}
