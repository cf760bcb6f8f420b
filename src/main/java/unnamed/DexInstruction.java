/*
 * A dex instruction decoded by the dex reader (smali-dexlib2), shown under the scanners' types.
 * of() picks the class for the instruction's format, so that instanceof tells its shape:
 * Countable (register A), ItemCountProvider / RegisterInsn (and register B), CountedSource (a literal),
 * CountProvider (a branch offset), InvokeInsn (a reference), Insn35c (listed registers),
 * IndexedItem (a register range), TripleRegisterInsn (three registers), SwitchTable (a switch
 * payload). The getters read the reader's instruction; a getter that does not fit the shape
 * throws ClassCastException.
 */
package unnamed;

import com.android.tools.smali.dexlib2.dexbacked.instruction.DexBackedInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.FiveRegisterInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.Instruction;
import com.android.tools.smali.dexlib2.iface.instruction.NarrowLiteralInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.OffsetInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.OneRegisterInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.ReferenceInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.RegisterRangeInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.SwitchElement;
import com.android.tools.smali.dexlib2.iface.instruction.SwitchPayload;
import com.android.tools.smali.dexlib2.iface.instruction.ThreeRegisterInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.TwoRegisterInstruction;
import com.android.tools.smali.dexlib2.iface.instruction.WideLiteralInstruction;

import java.util.ArrayList;
import java.util.List;

public abstract class DexInstruction extends BaseInstruction {
    /** The reader's instruction. */
    public final Instruction raw;

    DexInstruction(DexFile dexFile, Instruction raw) {
        super(Opcode.of(raw.getOpcode()), dexFile,
                raw instanceof DexBackedInstruction ? ((DexBackedInstruction) raw).instructionStart : -1);
        this.raw = raw;
    }

    /** Wraps one instruction of the reader in the class for its format. */
    public static DexInstruction of(DexFile dexFile, Instruction insn) {
        if (insn instanceof SwitchPayload) {
            return new Switch(dexFile, insn);
        }
        if (insn instanceof FiveRegisterInstruction) {
            return new Listed(dexFile, insn);
        }
        if (insn instanceof RegisterRangeInstruction) {
            return new Range(dexFile, insn);
        }
        if (!(insn instanceof OneRegisterInstruction)) {
            return insn instanceof OffsetInstruction ? new Branch(dexFile, insn) : new Plain(dexFile, insn);
        }
        if (insn instanceof ThreeRegisterInstruction) {
            return new Triple(dexFile, insn);
        }
        boolean two = insn instanceof TwoRegisterInstruction;
        if (insn instanceof NarrowLiteralInstruction || insn instanceof WideLiteralInstruction) {
            return two ? new TwoLiteral(dexFile, insn) : new OneLiteral(dexFile, insn);
        }
        if (insn instanceof OffsetInstruction) {
            return two ? new TwoBranch(dexFile, insn) : new OneBranch(dexFile, insn);
        }
        if (insn instanceof ReferenceInstruction) {
            return two ? new TwoReference(dexFile, insn) : new OneReference(dexFile, insn);
        }
        return two ? new Two(dexFile, insn) : new One(dexFile, insn);
    }

    @Override
    public int getCodeUnits() {
        return raw.getCodeUnits();
    }

    @Override
    public int getCount() {
        return raw.getCodeUnits();
    }

    public int codeUnits() {
        return raw.getCodeUnits();
    }

    public int getCount2() {
        return ((OneRegisterInstruction) raw).getRegisterA();
    }

    public int getTargetRegister() {
        return getCount2();
    }

    public int getItemCount() {
        return ((TwoRegisterInstruction) raw).getRegisterB();
    }

    public int getRegister() {
        return getCount2();
    }

    public int getLiteral() {
        return raw instanceof NarrowLiteralInstruction
                ? ((NarrowLiteralInstruction) raw).getNarrowLiteral()
                : (int) ((WideLiteralInstruction) raw).getWideLiteral();
    }

    public int getCount4() {
        return getLiteral();
    }

    public int count() {
        return getLiteral();
    }

    public int getBranchOffset() {
        return ((OffsetInstruction) raw).getCodeOffset();
    }

    public int getCount3() {
        return getBranchOffset();
    }

    public ReferenceItem getReference() {
        return DexReference.of(((ReferenceInstruction) raw).getReference());
    }

    public ReferenceItem getRef() {
        return getReference();
    }

    public int getRegisterCount() {
        return raw instanceof FiveRegisterInstruction
                ? ((FiveRegisterInstruction) raw).getRegisterCount()
                : ((RegisterRangeInstruction) raw).getRegisterCount();
    }

    public int getArgCount() {
        return getRegisterCount();
    }

    public int getFirstRegister() {
        return ((FiveRegisterInstruction) raw).getRegisterC();
    }

    public int getSecondRegister() {
        return ((FiveRegisterInstruction) raw).getRegisterD();
    }

    public int getThirdRegister() {
        return ((FiveRegisterInstruction) raw).getRegisterE();
    }

    public int getRegisterIndex() {
        return getFirstRegister();
    }

    public int getRegister0() {
        return getFirstRegister();
    }

    public int getRegister1() {
        return getSecondRegister();
    }

    public int getRegister2() {
        return getThirdRegister();
    }

    public int getRegister3() {
        return ((FiveRegisterInstruction) raw).getRegisterF();
    }

    public int getRegister4() {
        return ((FiveRegisterInstruction) raw).getRegisterG();
    }

    public int getStartRegister() {
        return ((RegisterRangeInstruction) raw).getStartRegister();
    }

    public int index() {
        return getStartRegister();
    }

    public List<SlotReader> getEntries() {
        List<SlotReader> out = new ArrayList<>();
        for (SwitchElement e : ((SwitchPayload) raw).getSwitchElements()) {
            out.add(new SlotReader(e.getKey(), e.getOffset()));
        }
        return out;
    }

    @Override
    public String toString() {
        return opcode.name();
    }

    static final class Plain extends DexInstruction {
        Plain(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Branch extends DexInstruction implements CountProvider {
        Branch(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class One extends DexInstruction implements Countable {
        One(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Two extends DexInstruction implements ItemCountProvider, RegisterInsn {
        Two(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Triple extends TripleRegisterInsn {
        Triple(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class OneLiteral extends DexInstruction implements CountedSource {
        OneLiteral(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class TwoLiteral extends DexInstruction implements ItemCountProvider, RegisterInsn, CountedSource {
        TwoLiteral(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class OneBranch extends DexInstruction implements Countable, CountProvider {
        OneBranch(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class TwoBranch extends DexInstruction implements ItemCountProvider, RegisterInsn, CountProvider {
        TwoBranch(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class OneReference extends DexInstruction implements Countable, InvokeInsn {
        OneReference(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class TwoReference extends DexInstruction implements ItemCountProvider, RegisterInsn, InvokeInsn {
        TwoReference(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Listed extends DexInstruction implements Insn35c, InvokeInsn {
        Listed(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Range extends DexInstruction implements IndexedItem, InvokeInsn {
        Range(DexFile f, Instruction i) {
            super(f, i);
        }
    }

    static final class Switch extends DexInstruction implements SwitchTable {
        Switch(DexFile f, Instruction i) {
            super(f, i);
        }
    }
}
