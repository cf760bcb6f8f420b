/*
 * The position of a numbered decision among its cases: SleepDndController numbers its DND and
 * media decisions from 1 and switches over their order, so code n is case n - 1.
 */
package unnamed;

public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
