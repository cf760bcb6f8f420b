/*
 * Control-word steps of IntIntHashMap (the same as ArrayOps').
 */
package unnamed;

import java.util.Arrays;

public final class ControlBytes {
    private ControlBytes() {
    }

    public static void fill(long value, long[] control) {
        Arrays.fill(control, value);
    }

    /** The index of the last control word. */
    public static int tailIndex(long[] control) {
        return control.length - 1;
    }
}
