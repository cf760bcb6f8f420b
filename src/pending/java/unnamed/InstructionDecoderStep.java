/*
 * Decodes one instruction at a time from the code units of a method, in the Dalvik dex format, for
 * an iterator that steps through the method's code. Each `computeNext` call reads the opcode at
 * the cursor offset and picks a decoder class and variant byte from the opcode's format. It then
 * moves the cursor past the decoded instruction. Reaching the end offset ends the iteration, an
 * unknown opcode becomes a NOP, an unexpected format throws, and an instruction that runs past the
 * end or overflows the offset also throws.
 */
package unnamed;

public final class InstructionDecoderStep extends ComputingIterator {
    /**
     * Supplies both the end offset that bounds decoding and the `CodeBody` whose dex file and
     * method are used for decoding and error messages.
     */
    public final IndexedRange methodContext;

    public InstructionDecoderStep(IndexedRange context, ConfigStore code, int startOffset) {
        super(code, startOffset);
        this.methodContext = context;
    }

    @Override
    public final Object computeNext(DecodeCursor cursor) {
        int codeOffset = cursor.offset;
        IndexedRange context = this.methodContext;
        int codeEndOffset = context.endIndex;
        CodeBody method = context.source;
        // At or past the end offset, iteration ends by setting `state` to 3 and returning null
        // instead of an instruction.
        if (codeOffset >= codeEndOffset) {
            this.state = 3;
            return null;
        } else {
            w10 dexFile = (w10) method.dexFile;
            ConfigStore codeUnits = (ConfigStore) cursor.data;
            int op = codeUnits.opcodeAt(codeOffset);
            // A zero opcode byte is re-read as a wider code unit, so it can be matched against the
            // payload identifiers 256, 512 and 768 below.
            if (op == 0) {
                op = codeUnits.extendedOpcodeAt(cursor.offset);
            }

            fm1 opcodes = dexFile.c;
            em1 foundOpcode;
            switch (op) {
                case 256:
                    foundOpcode = em1.PACKED_SWITCH_PAYLOAD;
                    break;
                case 512:
                    foundOpcode = em1.SPARSE_SWITCH_PAYLOAD;
                    break;
                case 768:
                    foundOpcode = em1.ARRAY_PAYLOAD;
                    break;
                default:
                    // Any other opcode is looked up in the dex file's opcode table. A value
                    // outside the table's bounds gives null.
                    foundOpcode = op >= 0 && op < opcodes.b.length ? opcodes.b[op] : null;
            }

            int offset = cursor.offset;
            DecodedInsn instruction;
            if (foundOpcode == null) {
                // An unrecognised opcode is decoded as a NOP at this offset, so iteration
                // continues instead of failing.
                instruction = new NopInstructionDecoder(dexFile, em1.NOP, offset);
            } else {
                int format = foundOpcode.k;
                // Dispatch uses `UnboxedEnums.ordinal(format)`, not `format` itself. Several
                // decoder classes serve more than one format, and the trailing byte picks the
                // variant; for example, ordinals 2, 8, 10 and 21 all use `InstructionDecoder2`
                // with variants 0 to 3.
                switch (UnboxedEnums.ordinal(format)) {
                    case 0:
                        instruction = new ByteValueReader(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 1:
                        instruction = new NopInstructionDecoder(dexFile, foundOpcode, offset);
                        break;
                    case 2:
                        instruction = new InstructionDecoder2(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 3:
                        instruction = new InstructionDecoder3(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 4:
                        instruction = new InstructionDecoder4(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 5:
                        instruction = new InstructionDecoder5(dexFile, foundOpcode, offset);
                        break;
                    case 6:
                        instruction = new ByteValueReader(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 7:
                        instruction = new InstructionDecoder7(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 8:
                        instruction = new InstructionDecoder2(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 9:
                        instruction = new InstructionDecoder3(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 10:
                        instruction = new InstructionDecoder2(dexFile, foundOpcode, offset, (byte) 2);
                        break;
                    case 11:
                        instruction = new InstructionDecoder11(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 12:
                        instruction = new InstructionDecoder12(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 13:
                        instruction = new InstructionDecoder13(dexFile, foundOpcode, offset);
                        break;
                    case 14:
                        instruction = new InstructionDecoder4(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 15:
                        instruction = new InstructionDecoder12(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 16:
                        instruction = new InstructionDecoder16(dexFile, foundOpcode, offset);
                        break;
                    case 17:
                        instruction = new InstructionDecoder4(dexFile, foundOpcode, offset, (byte) 2);
                        break;
                    case 18:
                        instruction = new InstructionDecoder18(dexFile, foundOpcode, offset);
                        break;
                    case 19:
                        instruction = new ByteValueReader(dexFile, foundOpcode, offset, (byte) 2);
                        break;
                    case 20:
                        instruction = new InstructionDecoder7(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 21:
                        instruction = new InstructionDecoder2(dexFile, foundOpcode, offset, (byte) 3);
                        break;
                    case 22:
                        instruction = new InstructionDecoder11(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 23:
                        instruction = new InstructionDecoder4(dexFile, foundOpcode, offset, (byte) 3);
                        break;
                    case 24:
                        instruction = new OperandListDecoder(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 25:
                        instruction = new InstructionDecoder25(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 26:
                        instruction = new InstructionDecoder25(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 27:
                        instruction = new InstructionDecoder27(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 28:
                        instruction = new InstructionDecoder28(dexFile, foundOpcode, offset, (byte) 0);
                        break;
                    case 29:
                        instruction = new InstructionDecoder28(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 30:
                        instruction = new OperandListDecoder(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 31:
                        instruction = new InstructionDecoder27(dexFile, foundOpcode, offset, (byte) 1);
                        break;
                    case 32:
                        instruction = new InstructionDecoder3(dexFile, foundOpcode, offset, (byte) 2);
                        break;
                    case 33:
                        // The last three decoders take no opcode argument, only the dex file and
                        // offset.
                        instruction = new InstructionDecoder33(dexFile, offset);
                        break;
                    case 34:
                        instruction = new InstructionDecoder34(dexFile, offset, (byte) 0);
                        break;
                    case 35:
                        instruction = new InstructionDecoder34(dexFile, offset, (byte) 1);
                        break;
                    // Any ordinal without a decoder ends here. The raw `format` is turned into a
                    // readable name only for the exception message.
                    default: {
                        String formatName;
                        switch (format) {
                            case 1:
                                formatName = "Format10t";
                                break;
                            case 2:
                                formatName = "Format10x";
                                break;
                            case 3:
                                formatName = "Format11n";
                                break;
                            case 4:
                                formatName = "Format11x";
                                break;
                            case 5:
                                formatName = "Format12x";
                                break;
                            case 6:
                                formatName = "Format20bc";
                                break;
                            case 7:
                                formatName = "Format20t";
                                break;
                            case 8:
                                formatName = "Format21c";
                                break;
                            case 9:
                                formatName = "Format21ih";
                                break;
                            case 10:
                                formatName = "Format21lh";
                                break;
                            case 11:
                                formatName = "Format21s";
                                break;
                            case 12:
                                formatName = "Format21t";
                                break;
                            case 13:
                                formatName = "Format22b";
                                break;
                            case 14:
                                formatName = "Format22c";
                                break;
                            case 15:
                                formatName = "Format22cs";
                                break;
                            case 16:
                                formatName = "Format22s";
                                break;
                            case 17:
                                formatName = "Format22t";
                                break;
                            case 18:
                                formatName = "Format22x";
                                break;
                            case 19:
                                formatName = "Format23x";
                                break;
                            case 20:
                                formatName = "Format30t";
                                break;
                            case 21:
                                formatName = "Format31c";
                                break;
                            case 22:
                                formatName = "Format31i";
                                break;
                            case 23:
                                formatName = "Format31t";
                                break;
                            case 24:
                                formatName = "Format32x";
                                break;
                            case 25:
                                formatName = "Format35c";
                                break;
                            case 26:
                                formatName = "Format35mi";
                                break;
                            case 27:
                                formatName = "Format35ms";
                                break;
                            case 28:
                                formatName = "Format3rc";
                                break;
                            case 29:
                                formatName = "Format3rmi";
                                break;
                            case 30:
                                formatName = "Format3rms";
                                break;
                            case 31:
                                formatName = "Format45cc";
                                break;
                            case 32:
                                formatName = "Format4rcc";
                                break;
                            case 33:
                                formatName = "Format51l";
                                break;
                            case 34:
                                formatName = "ArrayPayload";
                                break;
                            case 35:
                                formatName = "PackedSwitchPayload";
                                break;
                            case 36:
                                formatName = "SparseSwitchPayload";
                                break;
                            case 37:
                                formatName = "UnresolvedOdexInstruction";
                                break;
                            default:
                                throw null;
                        }
                        // The message names the format so that a failure points at the instruction
                        // shape that has no decoder here.
                        throw new InvalidInstructionException(null, "Unexpected opcode format: %s", formatName);
                    }
                }
            }

            // instruction size is counted in 16-bit code units
            int instructionSize = instruction.getCount() << 1;
            // For example, an instruction of 3 code units at offset 10 moves the cursor to 16. The
            // cursor is updated before the bounds check, so it has already moved when the
            // exception is thrown.
            int nextOffset = cursor.offset + instructionSize;
            cursor.offset = nextOffset;
            // A negative value catches int overflow of the offset, and a value past the end
            // catches an instruction whose encoded size runs beyond the method's code.
            if (nextOffset > codeEndOffset || nextOffset < 0) {
                throw new InvalidInstructionException(null, "The last instruction in method %s is truncated", method.method);
            }
            return instruction;
        }
    }
}
