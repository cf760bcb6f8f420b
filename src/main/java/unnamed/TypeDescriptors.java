/*
 * Inspects method-invoke instruction objects for the reference they name. It can match a call to a
 * given type with exact argument registers, read a count from a matching instruction, or gather
 * every name a method refers to. getDescriptorOf is the shared entry point and gives null for any
 * non-invoke instruction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class TypeDescriptors {
    public static final List<String> DESCRIPTORS = Collections.unmodifiableList(
            Arrays.asList("Landroid/content/Context;", "Landroid/content/Intent;")
    );
    /**
     * Succeeds only when the reference text equals type and the registers match in order, using
     * either the listed-register form under opcode or the consecutive-register form under
     * opcodeRange.
     */
    public static boolean matches(DecodedInsn instruction, Opcode opcode,
            Opcode opcodeRange, String type, int... registers) {
        // String.valueOf turns a null reference into "null", so non-invoke instructions fail here
        // for any ordinary type name.
        if (!type.equals(String.valueOf(getDescriptorOf(instruction)))) {
            return false;
        }
        if (((BaseInstruction) instruction).opcode == opcode && instruction instanceof Insn35c) {
            // All five listed registers are read in the non-range form; the count check below
            // limits the compare to the ones in use.
            int[] actual = {
                    ((Insn35c) instruction).getFirstRegister(), ((Insn35c) instruction).getSecondRegister(), ((Insn35c) instruction).getThirdRegister(),
                    ((Insn35c) instruction).getRegister3(), ((Insn35c) instruction).getRegister4()
            };
            if (((Insn35c) instruction).getRegisterCount() != registers.length) {
                return false;
            }
            for (int i = 0; i < registers.length; i++) {
                if (actual[i] != registers[i]) {
                    return false;
                }
            }
            return true;
        }
        if (((BaseInstruction) instruction).opcode == opcodeRange && instruction instanceof IndexedItem) {
            if (((IndexedItem) instruction).getRegisterCount() != registers.length) {
                return false;
            }
            for (int i = 0; i < registers.length; i++) {
                // In the range form the registers must run upward from the start register; start 4
                // with count 3 matches only {4, 5, 6}.
                if (((IndexedItem) instruction).getStartRegister() + i != registers[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    public static String toTypeDescriptor(String name) {
        // For example, "java.lang.String" becomes "Ljava/lang/String;".
        return "L" + name.replace('.', '/') + ";";
    }
    public static int findIndex(DecodedInsn instruction, Opcode opcode, String type) {
        // Returns getCount2 only when the opcode, the reference text and the Countable type all
        // match; otherwise it returns -1.
        if (((BaseInstruction) instruction).opcode == opcode && type.equals(String.valueOf(getDescriptorOf(instruction))) && instruction instanceof Countable) {
            return ((Countable) instruction).getCount2();
        }
        return -1;
    }

    public static DexRef getDescriptorOf(DecodedInsn instruction) {
        if (instruction instanceof InvokeInsn) {
            return ((InvokeInsn) instruction).getReference();
        }
        return null;
    }
    public static HashSet<String> collectDescriptors(MethodDef method) {
        HashSet<String> names = new HashSet<>();
        // A method whose getImplementation is null contributes an empty set.
        if (method.getImplementation() == null) {
            return names;
        }
        ComputingIterator iterator = (ComputingIterator) HashUtil.instructionsOf(method);
        while (iterator.hasNext()) {
            DexRef descriptor = getDescriptorOf((DecodedInsn) iterator.next());
            if (descriptor != null) {
                // String references add their raw string and all other references add their
                // toString form; the set drops duplicates.
                names.add(descriptor instanceof DexStringRef
                        ? ((DexStringRef) descriptor).getString()
                        : descriptor.toString());
            }
        }
        return names;
    }

    public static String singleOrEmpty(HashSet<String> names) {
        // Returns the sole name, or an empty string when there are zero names or more than one.
        return names.size() == 1 ? names.iterator().next() : "";
    }
}
