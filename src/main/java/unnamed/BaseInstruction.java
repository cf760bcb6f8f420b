/*
 * A decoded instruction, as the type descriptors and the frame analyzer name it; see DexInstruction.
 */
package unnamed;

public abstract class BaseInstruction extends DexInsn {
    BaseInstruction(Opcode opcode, DexFile dexFile, int codeOffset) {
        super(opcode, dexFile, codeOffset);
    }
}
