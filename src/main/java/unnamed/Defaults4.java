/*
 * Holds one shared ByteCodec, built once when the class loads.
 */
package unnamed;

public abstract class Defaults4 {
    public static final ByteCodec DEFAULT_STATE;

    static {
        Constraint constraint = new Constraint((byte) 14);
        DEFAULT_STATE = new ByteCodec(constraint, (byte) 1);
    }
}
