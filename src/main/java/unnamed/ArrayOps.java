/*
 * Array steps of the open-addressing hash maps.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayOps {
    private ArrayOps() {
    }

    /** Sets every control word to value. */
    public static void fillControl(long value, long[] control) {
        Arrays.fill(control, value);
    }

    /** Clears values[from until to]. */
    public static void fillRange(Object[] values, int from, int to) {
        Arrays.fill(values, from, to, null);
    }

    /** The index of the control array's last word (the copy of word 0 for wrapped reads). */
    public static int controlLength(long[] control) {
        return control.length - 1;
    }
}
