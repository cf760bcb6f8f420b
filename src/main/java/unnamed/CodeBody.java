/*
 * The code of one dex method: its register count, its instructions in order (decoded by the dex
 * reader, shown as DexInstruction's; the iterator is a ComputingIterator) and its try blocks.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.MethodImplementation;
import com.android.tools.smali.dexlib2.iface.instruction.Instruction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CodeBody {
    public final DexFile dexFile;
    public final MethodImplementation raw;

    CodeBody(DexFile dexFile, MethodImplementation raw) {
        this.dexFile = dexFile;
        this.raw = raw;
    }

    public int getRegisterCount() {
        return raw.getRegisterCount();
    }

    public Iterable<DecodedInsn> getInstructions() {
        return () -> {
            Iterator<? extends Instruction> it = raw.getInstructions().iterator();
            return new ComputingIterator<DecodedInsn>(it, 0) {
                @Override
                public DecodedInsn computeNext(DecodeCursor cursor) {
                    if (!it.hasNext()) {
                        state = 3;
                        return null;
                    }
                    cursor.offset++;
                    return DexInstruction.of(dexFile, it.next());
                }
            };
        };
    }

    public List<TryBlock> getTryBlocks() {
        List<TryBlock> out = new ArrayList<>();
        for (com.android.tools.smali.dexlib2.iface.TryBlock<?> t : raw.getTryBlocks()) {
            out.add(new TryBlock(t));
        }
        return Collections.unmodifiableList(out);
    }
}
