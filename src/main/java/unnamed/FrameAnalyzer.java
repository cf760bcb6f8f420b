/*
 * Runs a worklist dataflow pass over one Dex method. For every instruction it keeps a frame of
 * ContextField tags, one per register plus an extra slot for the last invoke result. The tags mark
 * values that come from the owning instance: its id and count getters, Calendar.getTimeInMillis,
 * the constants 0 and 1, and count plus one. The constructor does the whole pass. It seeds the
 * method entry and each exception handler, then steps instructions until no frame changes.
 * mergeFrame joins the frames where control flow meets, and getSlot lets callers read the tag a
 * register holds at an instruction.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FrameAnalyzer {
    public final String countFieldName;
    public final DexFieldRef ownerType;
    public final ContextField[][] frames;
    public final ArrayDeque worklist;
    public final String idFieldName;
    public final DexFieldRef thisType;
    public final ArrayList instructions;

    /**
     * When the constructor returns, frames[i] is the merged entry state of instruction i, and it
     * stays null for an instruction that no path reaches.
     */
    public FrameAnalyzer(CodeBody code, DexFieldRef thisType, DexFieldRef ownerType, String idFieldName, String countFieldName) {
        this.instructions = new ArrayList();
        this.worklist = new ArrayDeque();
        this.thisType = thisType;
        this.ownerType = ownerType;
        this.idFieldName = idFieldName;
        this.countFieldName = countFieldName;
        code.getInstructions().forEach(new ListSink(this.instructions, (byte) 0));
        int registerCount = code.getRegisterCount();
        long instructionCount = this.instructions.size();
        int frameSize = registerCount + 1;
        // The product is worked out in long so it cannot overflow. For example, 5,000 instructions
        // with 199 registers give 5,000 × 200 = 1,000,000 and are still allowed; one more
        // instruction is refused.
        if (instructionCount * frameSize > 1000000L) {
            ErrorReporter.fail("Clock method too large");
            throw null;
        }
        ClassMapStore opcodes = new ClassMapStore(this.instructions);
        this.frames = new ContextField[this.instructions.size()][];
        // An all-UNKNOWN frame is used for exception handlers, since a handler can be entered from
        // any point in its try range.
        ContextField[] entryFrame = new ContextField[frameSize];
        ContextField unknown = ContextField.UNKNOWN;
        Arrays.fill(entryFrame, unknown);
        ContextField[] entryFrameClone = entryFrame.clone();
        // Dex places parameters in the highest registers, so the last two registers are the
        // incoming parameters. They are tagged CONTEXT and INSTANCE, which requires at least two
        // registers.
        entryFrameClone[registerCount - 2] = ContextField.CONTEXT;
        ContextField instance = ContextField.INSTANCE;
        entryFrameClone[registerCount - 1] = instance;
        this.mergeFrame(0, entryFrameClone);
        for (TryBlock tryBlock : (List<TryBlock>) code.getTryBlocks()) {
            Iterator handlers = tryBlock.getHandlers().iterator();
            while (handlers.hasNext()) {
                this.mergeFrame(opcodes.indexOfOffset(((ExceptionHandler) handlers.next()).getHandlerAddress()), entryFrame);
            }
        }

        // Every path ends here once all frames stop changing, because a slot can only move toward
        // UNKNOWN.
        while (!this.worklist.isEmpty()) {
            Integer boxedIndex = (Integer) this.worklist.removeFirst();
            int index = boxedIndex;
            DexInstruction insn = (DexInstruction) this.instructions.get(index);
            DexFieldRef idField = this.thisType;
            ContextField[] inFrame = this.frames[index];
            // The in-frame is copied, so changes made for this instruction never alter the state
            // merged into it.
            ContextField[] outFrame = inFrame.clone();
            // The extra last slot holds the pending invoke result.
            int resultSlot = outFrame.length - 1;
            // The result slot is cleared on every step, so a tagged invoke result reaches only the
            // instruction straight after the invoke.
            outFrame[resultSlot] = unknown;
            ReferenceItem ref;
            if (insn instanceof InvokeInsn) {
                ref = ((InvokeInsn) insn).getReference();
            } else {
                ref = null;
            }

            boolean isApiCall = ref instanceof ApiCall;
            ContextField id = ContextField.ID;
            ContextField count = ContextField.COUNT;
            if (isApiCall) {
                ApiCall call = (ApiCall) ref;
                // Only parameterless virtual calls are checked, and the receiver in parameter
                // register 0 must still hold the INSTANCE tag.
                if ((((BaseInstruction) insn).opcode == Opcode.INVOKE_VIRTUAL || ((BaseInstruction) insn).opcode == Opcode.INVOKE_VIRTUAL_RANGE) && call.getParameterTypes().isEmpty()) {
                    if (call.getDefiningClass().equals(idField.getDefiningClass()) && this.getSlot(index, AlarmHookScanner.paramRegister(insn, 0)) == instance) {
                        // A long-returning getter named idFieldName gives ID, and an int-returning
                        // getter named countFieldName gives COUNT. Any other call leaves the
                        // result UNKNOWN.
                        if (call.getName().equals(this.idFieldName) && "J".equals(call.getReturnType())) {
                            outFrame[resultSlot] = id;
                        }
                        if (call.getName().equals(this.countFieldName) && "I".equals(call.getReturnType())) {
                            outFrame[resultSlot] = count;
                        }
                    } else if ("Ljava/util/Calendar;".equals(call.getDefiningClass()) && "getTimeInMillis".equals(call.getName()) && "J".equals(call.getReturnType())) {
                        outFrame[resultSlot] = ContextField.TIME;
                    }
                }
            }

            if (((BaseInstruction) insn).opcode.setsRegister()) {
                Opcode op = ((BaseInstruction) insn).opcode;
                // Any register write clears the target to UNKNOWN before the cases below may retag
                // it. CHECK_CAST is left out, so a cast keeps the tag its register already has.
                if (op != Opcode.CHECK_CAST && insn instanceof Countable) {
                    int target = ((Countable) insn).getTargetRegister();
                    outFrame[target] = unknown;
                    // When flag bit 0x20 is set, the register after the target is cleared as well.
                    if ((op.flags & 0x20) != 0) {
                        outFrame[target + 1] = unknown;
                    }

                    ContextField idHigh = ContextField.ID_HIGH;
                    // Moves the invoke result into a register pair. A result of ordinal 3 leaves
                    // ID_HIGH in the upper register, ordinal 9 gives TIME_HIGH, and any other
                    // result gives UNKNOWN.
                    if (op == Opcode.MOVE_RESULT_WIDE) {
                        outFrame[target] = inFrame[resultSlot];
                        target++;
                        int ordinal = inFrame[resultSlot].ordinal();
                        if (ordinal != 3) {
                            if (ordinal != 9) {
                                idHigh = unknown;
                            } else {
                                idHigh = ContextField.TIME_HIGH;
                            }
                        }
                        outFrame[target] = idHigh;
                    } else if (op == Opcode.MOVE_RESULT) {
                        // A plain move-result keeps only the COUNT tag; any other result stays
                        // UNKNOWN.
                        if (inFrame[resultSlot] == count) {
                            outFrame[target] = count;
                        }
                    } else {
                        ContextField one = ContextField.ONE;
                        // Only the literals 0 and 1 in the const forms are tagged, as ZERO and
                        // ONE. Other literals stay UNKNOWN.
                        if (op != Opcode.CONST_4 && op != Opcode.CONST_16 && op != Opcode.CONST || !(insn instanceof CountedSource)) {
                            if (insn instanceof ItemCountProvider) {
                                int source = ((ItemCountProvider) insn).getItemCount();
                                int ordinal = op.ordinal();
                                // Opcode ordinal 76 tags COUNT when the source holds INSTANCE and
                                // the reference equals ownerType. Ordinal 77 tags an ID/ID_HIGH
                                // pair when the reference equals thisType.
                                if (ordinal != 76) {
                                    if (ordinal != 77) {
                                        ContextField nextCount = ContextField.NEXT_COUNT;
                                        // Ordinals 135 and 167 give NEXT_COUNT when one operand is
                                        // COUNT and the other is ONE, in either order.
                                        if (ordinal != 135 && ordinal != 167) {
                                            // Ordinals 199 and 207 give NEXT_COUNT when the source
                                            // is COUNT and the literal is 1.
                                            if (ordinal != 199 && ordinal != 207) {
                                                // Ordinals 1–3 and 7–9 copy one register's tag to
                                                // the target, while 4–6 copy a register pair.
                                                switch (ordinal) {
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 7:
                                                    case 8:
                                                    case 9:
                                                        outFrame[target] = inFrame[source];
                                                        break;
                                                    case 4:
                                                    case 5:
                                                    case 6:
                                                        outFrame[target] = inFrame[source];
                                                        target++;
                                                        source++;
                                                        outFrame[target] = inFrame[source];
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else if (inFrame[source] == count && ((CountedSource) insn).getLiteral() == 1) {
                                                outFrame[target] = nextCount;
                                            }
                                        } else {
                                            int other;
                                            if (insn instanceof TripleRegisterInsn) {
                                                BaseInstruction triple = (TripleRegisterInsn) insn;
                                                // The second operand is read from the byte at offset
                                                // 3 of a three-register instruction. Otherwise the
                                                // target register also serves as the second operand.
                                                other = triple.dexFile.buffer.readUnsignedByte(triple.codeOffset + 3);
                                            } else {
                                                other = target;
                                            }
                                            ContextField left = inFrame[source];
                                            if (left == count && inFrame[other] == one || left == one && inFrame[other] == count) {
                                                outFrame[target] = nextCount;
                                            }
                                        }
                                    } else if (inFrame[source] == instance && idField.equals(ref)) {
                                        outFrame[target] = id;
                                        target++;
                                        outFrame[target] = idHigh;
                                    }
                                } else if (inFrame[source] == instance && this.ownerType.equals(ref)) {
                                    outFrame[target] = count;
                                }
                            }
                        } else {
                            CountedSource literal = (CountedSource) insn;
                            if (literal.getLiteral() == 0) {
                                outFrame[target] = ContextField.ZERO;
                            }
                            if (literal.getLiteral() == 1) {
                                outFrame[target] = one;
                            }
                        }
                    }
                }
            }

            Opcode opcode = ((BaseInstruction) insn).opcode;
            // Flag bit 4 lets control fall through, so the out-frame is merged into the next
            // instruction when there is one.
            if ((opcode.flags & 4) != 0) {
                int next = index + 1;
                if (next < this.instructions.size()) {
                    this.mergeFrame(next, outFrame);
                }
            }

            if (insn instanceof CountProvider) {
                CountProvider branch = (CountProvider) insn;
                // FILL_ARRAY_DATA is skipped because its offset points at an array data payload,
                // not at code to run.
                if (opcode != Opcode.FILL_ARRAY_DATA) {
                    if (index >= 0) {
                        int[] addresses = (int[]) opcodes.state;
                        if (index < addresses.length) {
                            int address = addresses[index];
                            int targetIndex = opcodes.indexOfOffset(branch.getBranchOffset() + address);
                            // A switch offset points at its table payload. Each entry is an offset
                            // from the switch's own address, and every target receives the same
                            // out-frame.
                            if (opcode != Opcode.PACKED_SWITCH && opcode != Opcode.SPARSE_SWITCH) {
                                this.mergeFrame(targetIndex, outFrame);
                                continue;
                            }
                            for (SlotReader entry : (List<SlotReader>) ((SwitchTable) this.instructions.get(targetIndex)).getEntries()) {
                                this.mergeFrame(opcodes.indexOfOffset(entry.readValue() + address), outFrame);
                            }
                            continue;
                        }
                    }
                    // Reached only when the index has no entry in the address table.
                    throw new IllegalIndexException(null, "Instruction index out of bounds: %d", new Object[]{boxedIndex});
                }
            }
        }
    }

    /**
     * On the first visit the frame is stored as a copy and queued. On later visits each slot that
     * disagrees drops to UNKNOWN, and the instruction is queued again only if some slot changed.
     * Example: the stored frame [COUNT, ONE] merged with [COUNT, ZERO] becomes [COUNT, UNKNOWN].
     */
    public final void mergeFrame(int instructionIndex, ContextField[] newFrame) {
        ContextField[] currentFrame = this.frames[instructionIndex];
        ArrayDeque workListToAdd = this.worklist;
        if (currentFrame == null) {
            this.frames[instructionIndex] = newFrame.clone();
            workListToAdd.addLast(instructionIndex);
            return;
        }

        // Slots that disagree become UNKNOWN; revisit the instruction if anything changed.
        boolean changed = false;
        for (int slot = 0; slot < currentFrame.length; slot++) {
            ContextField current = currentFrame[slot];
            if (current != newFrame[slot] && current != ContextField.UNKNOWN) {
                currentFrame[slot] = ContextField.UNKNOWN;
                changed = true;
            }
        }

        if (changed) {
            workListToAdd.addLast(instructionIndex);
        }
    }

    /**
     * A negative slot, or one at or past the result slot, reads as UNKNOWN, so the pending invoke
     * result cannot be read through here. The instruction's frame must already exist.
     */
    public final ContextField getSlot(int instructionIndex, int slot) {
        ContextField slotContent = ContextField.UNKNOWN;
        if (slot >= 0) {
            ContextField[] currentFrame = this.frames[instructionIndex];
            if (slot < currentFrame.length - 1) {
                slotContent = currentFrame[slot];
            }
        }

        return slotContent;
    }
}
