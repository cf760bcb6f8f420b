/*
 * Holds a nullable static enabled flag and a ByteCodec default built once when the class loads.
 */
package unnamed;

public abstract class Defaults5 {
    public static Boolean enabled;
    public static final ByteCodec defaultConfig;

    static {
        Constraint constraint = new Constraint((byte) 12);
        defaultConfig = new ByteCodec(constraint, (byte) 1);
    }
}
