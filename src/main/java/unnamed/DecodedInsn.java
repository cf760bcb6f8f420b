/*
 * One decoded dex instruction: its opcode and its size in 16-bit code units (getCodeUnits,
 * getCount). The objects behind
 * it are DexInstruction's, which hand on to the dex reader (smali-dexlib2).
 */
package unnamed;

public interface DecodedInsn {
    Opcode getOpcode();

    int getCodeUnits();

    int getCount();
}
