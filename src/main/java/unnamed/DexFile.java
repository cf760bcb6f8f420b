/*
 * One dex file of a host APK, read by the dex reader (smali-dexlib2). open / read / parse all read
 * a whole dex entry from a stream; a stream that is no dex file throws IOException. buffer gives
 * the raw bytes for the few reads that go below the decoded instructions.
 */
package unnamed;

import com.android.tools.smali.dexlib2.Opcodes;
import com.android.tools.smali.dexlib2.dexbacked.DexBackedDexFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DexFile {
    /** Byte reads at absolute offsets of the dex file. */
    public static final class Buffer {
        private final byte[] bytes;

        Buffer(byte[] bytes) {
            this.bytes = bytes;
        }

        public int readUnsignedByte(int offset) {
            return bytes[offset] & 0xff;
        }
    }

    public final DexBackedDexFile dex;
    public final Buffer buffer;
    private List<ClassDef> classes;

    private DexFile(byte[] bytes) throws IOException {
        try {
            this.dex = new DexBackedDexFile(Opcodes.getDefault(), bytes);
            // The header is checked here, so a file that is no dex fails at once.
            this.dex.getClasses().size();
        } catch (RuntimeException e) {
            throw new IOException("Not a dex file", e);
        }
        this.buffer = new Buffer(bytes);
    }

    public static DexFile read(InputStream in) throws IOException {
        return new DexFile(in.readAllBytes());
    }

    public static DexFile open(InputStream in) throws IOException {
        return read(in);
    }

    public static DexFile parse(InputStream in) throws IOException {
        return read(in);
    }

    /** The classes defined in this file, in file order. */
    public synchronized List<ClassDef> getClasses() {
        if (classes == null) {
            List<ClassDef> out = new ArrayList<>();
            for (com.android.tools.smali.dexlib2.iface.ClassDef c : dex.getClasses()) {
                out.add(new ClassDef(this, c));
            }
            classes = Collections.unmodifiableList(out);
        }
        return classes;
    }
}
