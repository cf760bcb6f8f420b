/*
 * A three-register instruction (format 23x: aget/aput, add-int, cmp-*): registers A, B (getItemCount)
 * and C, the byte at codeOffset + 3 of the dex file.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.instruction.Instruction;

public abstract class TripleRegisterInsn extends DexInstruction implements ItemCountProvider, RegisterInsn {
    TripleRegisterInsn(DexFile dexFile, Instruction raw) {
        super(dexFile, raw);
    }
}
