/*
 * Test helper: writes real dex bytes with the dex reader's own writer (smali-dexlib2's DexPool),
 * for classes built in the tests the way a host's compiler would emit them.
 */
package unnamed;

import com.android.tools.smali.dexlib2.AccessFlags;
import com.android.tools.smali.dexlib2.Opcodes;
import com.android.tools.smali.dexlib2.builder.BuilderInstruction;
import com.android.tools.smali.dexlib2.builder.MethodImplementationBuilder;
import com.android.tools.smali.dexlib2.iface.Method;
import com.android.tools.smali.dexlib2.immutable.ImmutableClassDef;
import com.android.tools.smali.dexlib2.immutable.ImmutableMethod;
import com.android.tools.smali.dexlib2.immutable.ImmutableMethodParameter;
import com.android.tools.smali.dexlib2.writer.io.MemoryDataStore;
import com.android.tools.smali.dexlib2.writer.pool.DexPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects classes in one DexPool and writes them as dex bytes. read() parses those bytes back
 * through DexFile, and apk() wraps them in a zip. addClass returns this so calls can chain before
 * read or apk.
 */
final class DexFixture {
    /**
     * Shared by every addClass call, so all classes of one fixture land in one dex.
     */
    private final DexPool pool = new DexPool(Opcodes.getDefault());

    /** A method with the given code; params are type descriptors. */
    static Method method(String owner, String name, int flags, String returnType, List<String> params,
                         int registers, BuilderInstruction... code) {
        // The frame size must be given up front; parameters occupy its last registers.
        MethodImplementationBuilder b = new MethodImplementationBuilder(registers);
        for (BuilderInstruction i : code) {
            b.addInstruction(i);
        }
        // Each parameter carries only its type descriptor, with no name or annotations.
        List<ImmutableMethodParameter> ps = new ArrayList<>();
        for (String p : params) {
            ps.add(new ImmutableMethodParameter(p, null, null));
        }
        // A method built with no instructions gets a null implementation, so it is written without
        // a code item.
        return new ImmutableMethod(owner, name, ps, returnType, flags, null, null,
                code.length == 0 ? null : b.getMethodImplementation());
    }

    DexFixture addClass(String type, String superclass, Method... methods) {
        // Every class is public, with no interfaces, source file, annotations or fields.
        pool.internClass(new ImmutableClassDef(type, AccessFlags.PUBLIC.getValue(), superclass, null, null, null,
                null, Arrays.asList(methods)));
        return this;
    }

    byte[] bytes() throws IOException {
        MemoryDataStore store = new MemoryDataStore();
        // Writes whatever has been interned so far, so call this only after every addClass.
        pool.writeTo(store);
        // Reads from the start of the written data.
        InputStream in = store.readAt(0);
        return in.readAllBytes();
    }

    /** An APK-like zip with the dex as classes.dex. */
    byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The single entry is named classes.dex, the name an APK gives its main dex.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(bytes());
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    DexFile read() throws IOException {
        return DexFile.read(new ByteArrayInputStream(bytes()));
    }
}
