/*
 * Base of every decoded instruction: its opcode, the dex file it was read from and its offset in
 * that file's bytes (codeOffset). The decoding itself is the dex reader's (smali-dexlib2).
 */
package unnamed;

public abstract class DexInsn implements DecodedInsn {
    public final Opcode opcode;
    public final DexFile dexFile;
    /** Byte offset of the instruction in the dex file, or -1 when it was not read from one. */
    public final int codeOffset;

    DexInsn(Opcode opcode, DexFile dexFile, int codeOffset) {
        this.opcode = opcode;
        this.dexFile = dexFile;
        this.codeOffset = codeOffset;
    }

    @Override
    public Opcode getOpcode() {
        return opcode;
    }
}
