/*
 * Static helpers that match patterns in parsed dex method code. `findReturnedString` picks one
 * candidate method of a clock class. It accepts a method either by matching its own body, or by
 * finding a snapshot-manager method that branches on its result between two labelled state-manager
 * calls. The backward register trace in `findRegisterDef` underlies `isConstantStoreOf`,
 * `isMoveResultAt` and the operand checks. That trace follows instruction order, not control flow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class AlarmDexScanner {
    /**
     * The dotted class name is turned into a type descriptor, giving
     * "Lcom/oplus/alarmclock/alarmclock/AlarmStateManager;".
     */
    public static final String alarmStateDescriptor = "L" + "com.oplus.alarmclock.alarmclock.AlarmStateManager".replace('.', '/') + ";";

    /**
     * True when the nearest earlier write to `register` is one of three const opcodes whose
     * literal equals `expected`. For example, a `const/4` load of 1 with `expected` 1 gives true.
     */
    public static boolean isConstantStoreOf(ArrayList instructions, int instrIndex, int register, int expected) {
        int def = findRegisterDef(instructions, instrIndex, register);
        return def >= 0
                && instructions.get(def) instanceof CountedSource
                && (((DecodedInsn) instructions.get(def)).getOpcode() == Opcode.CONST_4
                || ((DecodedInsn) instructions.get(def)).getOpcode() == Opcode.CONST_16
                || ((DecodedInsn) instructions.get(def)).getOpcode() == Opcode.CONST)
                && ((CountedSource) instructions.get(def)).getCount4() == expected;
    }

    /**
     * Returns the name of the only public, non-static boolean method of {@code clock} taking a
     * {@code targetClassName} that matches the alarm check pattern, or null when none or several match.
     */
    public static String findReturnedString(ClassDef clock, String targetClassName, DexFieldRef runnableRun, String fallback, ClassDef snapshotManager) {
        String found = null;
        methods:
        for (MethodDef method : (Iterable<MethodDef>) clock.getMethods()) {
            int flags = method.accessFlags;
            ClassDef type = method.declaringClass;
            if (!AccessFlag.PUBLIC.isSetIn(flags)
                    || AccessFlag.STATIC.isSetIn(flags)
                    || AccessFlag.SYNTHETIC.isSetIn(flags)
                    || AccessFlag.BRIDGE.isSetIn(flags)
                    || !method.getParamTypes().equals(Collections.unmodifiableList(new ArrayList(List.of(targetClassName))))
                    || !"Z".equals(method.getReturnType())
                    || method.getCode() == null) continue;
            // Methods with such references to their own class or the argument type, or that call the
            // state manager themselves, are skipped.
            Iterator iter = HashUtil.iterateOf(method);
            while (iter.hasNext()) {
                DexInstruction instr = (DexInstruction) iter.next();
                DexRef ref = getReference(instr);
                if (ref instanceof DexFieldRef
                        && (!((DecodedInsn) instr).getOpcode().j()) && (type.getDescriptor().equals(((DexFieldRef) ref).getDeclaringClass())
                        || targetClassName.equals(((DexFieldRef) ref).getDeclaringClass()))) continue methods;
                ref = getReference(instr);
                if (ref instanceof ApiCall
                        && alarmStateDescriptor.equals(((ApiCall) ref).getDeclaringClass())
                        && ((ApiCall) ref).getParamTypes().equals(Collections.unmodifiableList(new ArrayList(List.of("Landroid/content/Context;", type.getDescriptor()))))
                        && "V".equals(((ApiCall) ref).getReturnType())) continue methods;
            }
            // The body is copied into a list for indexed access. In dex the arguments occupy the
            // last registers, so for this one-argument instance method `this` is `registers - 2`
            // and the argument is `registers - 1`.
            ArrayList instructions = new ArrayList();
            method.getCode().getInstructions().forEach(new ListSink(instructions, (byte) 0));
            int registers = method.getCode().getRegisterCount();
            boolean matched = false;
            // Starting at 2 leaves room for the backward traces, and `i + 1 < size` keeps the
            // following check in range.
            for (int i = 2; i + 1 < instructions.size(); ++i) {
                if (((DecodedInsn) instructions.get(i)).getOpcode() != Opcode.E) continue;
                int delayReg = ((ItemCountProvider) instructions.get(i)).getCount2();
                int runnableReg = ((ItemCountProvider) instructions.get(i)).getItemCount();
                int newInstDef = findRegisterDef(instructions, i, delayReg);
                int isVersionCheckDef = findRegisterDef(instructions, i, runnableReg);
                if (newInstDef < 0 || isVersionCheckDef < 0) continue;
                // The first operand must come from an H instruction referencing `runnableRun` on
                // the `this` register, or from a move-result after an int call on the declaring
                // class named `fallback`.
                boolean newExpr = ((DecodedInsn) instructions.get(newInstDef)).getOpcode() == Opcode.H && runnableRun.equals(getReference((DexInstruction) instructions.get(newInstDef))) && ((ItemCountProvider) instructions.get(newInstDef)).getItemCount() == registers - 2;
                boolean runnableMoveResult = ((DecodedInsn) instructions.get(newInstDef)).getOpcode() == Opcode.MOVE_RESULT
                        && newInstDef > 0
                        && isStaticIntCall((DexInstruction) instructions.get(newInstDef - 1), registers - 2, type.getDescriptor(), fallback);
                if (!(newExpr || runnableMoveResult)) continue;
                int isDelayedArmed = -1;
                // Either a V instruction copying a register last loaded with 1, or an
                // `ADD_INT_LIT8` with literal -1, selects which register is traced further.
                if (((DecodedInsn) instructions.get(isVersionCheckDef)).getOpcode() == Opcode.V
                        && instructions.get(isVersionCheckDef) instanceof ItemCountProvider
                        && isConstantStoreOf(instructions, isVersionCheckDef, ((ItemCountProvider) instructions.get(isVersionCheckDef)).getItemCount(), 1)) {
                    isDelayedArmed = runnableReg;
                } else if (((DecodedInsn) instructions.get(isVersionCheckDef)).getOpcode() == Opcode.ADD_INT_LIT8
                        && instructions.get(isVersionCheckDef) instanceof CountedSource
                        && ((CountedSource) instructions.get(isVersionCheckDef)).getCount4() == -1) {
                    isDelayedArmed = ((ItemCountProvider) instructions.get(isVersionCheckDef)).getItemCount();
                }
                if (isDelayedArmed < 0) continue;
                int isDelayedArmedDef = findRegisterDef(instructions, isVersionCheckDef, isDelayedArmed);
                if (isDelayedArmedDef < 0) continue;
                // That register must come from an int-returning call on the argument type using
                // the argument register, or from a move-result after such a call.
                boolean verifCheck = ((DecodedInsn) instructions.get(isDelayedArmedDef)).getOpcode() == Opcode.H
                        && getReference((DexInstruction) instructions.get(isDelayedArmedDef)) instanceof DexFieldRef ref2
                        && "I".equals(ref2.getReturnType())
                        && targetClassName.equals(ref2.getDeclaringClass())
                        && ((ItemCountProvider) instructions.get(isDelayedArmedDef)).getItemCount() == registers - 1;
                boolean verifMoveRes = ((DecodedInsn) instructions.get(isDelayedArmedDef)).getOpcode() == Opcode.MOVE_RESULT
                        && isDelayedArmedDef > 0
                        && isStaticIntCall((DexInstruction) instructions.get(isDelayedArmedDef - 1), registers - 1, targetClassName, null);
                // Instruction i must be followed by the constant-1 pattern, and its branch target
                // by the constant-0 pattern, so the two paths return different constants.
                if (!(verifCheck || verifMoveRes) || !isMoveResultAt(instructions, i + 1, 1)) continue;
                ClassMapStore ctx = new ClassMapStore(instructions);
                int[] offsets = (int[]) ctx.state;
                if (i < 0 || i >= offsets.length) {
                    throw new InvalidInstructionException(null, "Instruction index out of bounds: %d", new Object[]{i});
                }
                // The branch target offset is this instruction's code offset plus its relative
                // branch offset, mapped back to a list index.
                int ifIndex = ctx.indexOfOffset(((CountProvider) instructions.get(i)).getBranchOffset() + offsets[i]);
                if (!isMoveResultAt(instructions, ifIndex, 0)) continue;
                matched = true;
                break;
            }
            if (!matched) {
                // Otherwise a snapshot manager method has to branch on this check between the snooze and dismiss states.
                Iterator iterator = snapshotManager.getVirtualMethods().iterator();
                callers:
                while (iterator.hasNext()) {
                    MethodDef startAlarm = (MethodDef) iterator.next();
                    if (startAlarm.getCode() == null) continue;
                    ArrayList startAlarmInstructions = new ArrayList();
                    startAlarm.getCode().getInstructions().forEach(new ListSink(startAlarmInstructions, (byte) 0));
                    // The bound leaves room for the move-result, the branch and one instruction
                    // after it.
                    for (int callIndex = 0; callIndex + 3 < startAlarmInstructions.size(); ++callIndex) {
                        if (((DecodedInsn) startAlarmInstructions.get(callIndex)).getOpcode() != Opcode.P && ((DecodedInsn) startAlarmInstructions.get(callIndex)).getOpcode() != Opcode.S
                                || !method.equals(getReference((DexInstruction) startAlarmInstructions.get(callIndex)))
                                || ((DecodedInsn) startAlarmInstructions.get(callIndex + 1)).getOpcode() != Opcode.MOVE_RESULT)
                            continue;
                        // This is the register that receives the candidate's result.
                        int targetRegisterIdx = ((Countable) startAlarmInstructions.get(callIndex + 1)).getCount2();
                        int targetInstrIndex = callIndex + 2;
                        // Instructions referencing a string constant that use some other register
                        // are skipped to reach the branch.
                        while (targetInstrIndex < startAlarmInstructions.size()) {
                            if (getReference((DexInstruction) startAlarmInstructions.get(targetInstrIndex)) instanceof StringConstant
                                    && ((Countable) startAlarmInstructions.get(targetInstrIndex)).getCount2() != targetRegisterIdx)
                                ++targetInstrIndex;
                            else
                                break;
                        }
                        if (targetInstrIndex + 1 >= startAlarmInstructions.size()) continue;
                        Opcode branch = ((DecodedInsn) startAlarmInstructions.get(targetInstrIndex)).getOpcode();
                        if (branch != Opcode.IF_EQZ && branch != Opcode.G
                                || ((Countable) startAlarmInstructions.get(targetInstrIndex)).getCount2() != targetRegisterIdx)
                            continue;
                        ClassMapStore ctx = new ClassMapStore(startAlarmInstructions);
                        int[] offsets = (int[]) ctx.state;
                        if (targetInstrIndex < 0 || targetInstrIndex >= offsets.length) {
                            throw new InvalidInstructionException(null, "Instruction index out of bounds: %d", new Object[]{targetInstrIndex});
                        }
                        int branchBlockIndex = ctx.indexOfOffset(((CountProvider) startAlarmInstructions.get(targetInstrIndex)).getBranchOffset() + offsets[targetInstrIndex]);
                        // `IF_EQZ` jumps when the result is zero, so its fall-through path is the
                        // snooze side and its target is the dismiss side; for G the sides are
                        // swapped.
                        ApiCall setSnoozeState = findStartAlarmCheck(startAlarmInstructions, branch == Opcode.IF_EQZ ? targetInstrIndex + 1 : branchBlockIndex, "startAlarm setSnoozeState", method);
                        ApiCall setDismissState = findStartAlarmCheck(startAlarmInstructions, branch == Opcode.IF_EQZ ? branchBlockIndex : targetInstrIndex + 1, "startAlarm setDismissState", method);
                        // Both sides must call the state manager, and the calls must differ.
                        if (setSnoozeState != null && setDismissState != null && !setSnoozeState.equals(setDismissState)) {
                            matched = true;
                            break callers;
                        }
                    }
                }
                if (!matched) continue;
            }
            // A second qualifying method makes the answer ambiguous, so null is returned.
            if (found != null) return null;
            found = method.getName();
        }
        return found;
    }

    /**
     * Matches a P or S instruction whose reference is a no-argument, int-returning method of
     * `declaringClass`, whose name also matches unless `methodName` is null, and whose register is
     * `expectedRegister`. Instruction forms other than `IndexedItem` or `Insn35c` never match.
     */
    public static boolean isStaticIntCall(DexInstruction instruction, int expectedRegister, String declaringClass, String methodName) {
        if (((DecodedInsn) instruction).getOpcode() == Opcode.P
                || ((DecodedInsn) instruction).getOpcode() == Opcode.S) {
            DexRef ref = getReference(instruction);
            return ref instanceof ApiCall
                    && declaringClass.equals(((ApiCall) ref).getDeclaringClass())
                    && (methodName == null || methodName.equals(((ApiCall) ref).getName()))
                    && ((ApiCall) ref).getParamTypes().isEmpty()
                    && "I".equals(((ApiCall) ref).getReturnType())
                    && (instruction instanceof IndexedItem ? ((IndexedItem) instruction).index() == expectedRegister
                    : instruction instanceof Insn35c && ((Insn35c) instruction).getRegisterIndex() == expectedRegister);
        }
        return false;
    }

    /**
     * Requires the instruction at i to reference the label string. It then scans forward until it
     * meets an opcode without flag bit 4 or a `CountProvider`, and returns the first R or U call
     * to the state manager taking (Context, declaring class) and returning void. It returns null
     * otherwise.
     */
    public static ApiCall findStartAlarmCheck(ArrayList instructions, int i, String label, MethodDef startAlarm) {
        DexRef ref = getReference((DexInstruction) instructions.get(i));
        if (ref instanceof StringConstant
                && label.equals(((StringConstant) ref).getValue())) {
            for (int j = i + 1; j < instructions.size(); ++j) {
                if ((((DecodedInsn) instructions.get(j)).getOpcode().flags & 4) == 0 || instructions.get(j) instanceof CountProvider) break;
                if (((DecodedInsn) instructions.get(j)).getOpcode() == Opcode.R
                        || ((DecodedInsn) instructions.get(j)).getOpcode() == Opcode.U) {
                    ref = getReference((DexInstruction) instructions.get(j));
                    if (ref instanceof ApiCall
                            && alarmStateDescriptor.equals(((ApiCall) ref).getDeclaringClass())
                            && ((ApiCall) ref).getParamTypes().equals(Collections.unmodifiableList(new ArrayList(List.of("Landroid/content/Context;", startAlarm.declaringClass.getDescriptor()))))
                            && "V".equals(((ApiCall) ref).getReturnType()))
                        return (ApiCall) ref;
                }
            }
        }
        return null;
    }

    public static DexRef getReference(DexInstruction instruction) {
        // Only `InvokeInsn` instructions carry a reference here; every other instruction yields
        // null.
        return instruction instanceof InvokeInsn ? ((InvokeInsn) instruction).getRef() : null;
    }

    public static boolean isMoveResultAt(ArrayList instructions, int i, int count) {
        // The instruction at i must exist; one leading instruction of this kind is skipped before
        // the opcode-s and constant test.
        if (instructions.get(i) instanceof CountedSource
                && ((DecodedInsn) instructions.get(i)).getOpcode().j()) ++i;
        return i < instructions.size() && ((DecodedInsn) instructions.get(i)).getOpcode() == Opcode.s
                && isConstantStoreOf(instructions, i, ((Countable) instructions.get(i)).getCount2(), count);
    }

    /** Returns the index of the last instruction before {@code i} that writes {@code register}, or -1. */
    public static int findRegisterDef(ArrayList instructions, int i, int register) {
        for (int j = i - 1; j >= 0; --j) {
            DecodedInsn instruction = (DecodedInsn) instructions.get(j);
            // When bit 32 of the opcode flags is set, a write to register n also counts as a write
            // to n+1. For example, a write to v4 matches a query for v5.
            if (instruction.getOpcode().j()
                    && instructions.get(j) instanceof Countable
                    && (((Countable) instructions.get(j)).getCount2() == register
                    || (instruction.getOpcode().flags & 32) != 0
                    && ((Countable) instructions.get(j)).getCount2() + 1 == register))
                return j;
        }
        return -1;
    }

}
