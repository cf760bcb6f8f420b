/*
 * Holds two shared ByteCodec instances, built once at class load from Constraints with different
 * codes and the same mode.
 */
package unnamed;

public abstract class Converters {
    public static final ByteCodec primaryConverter;
    public static final ByteCodec secondaryConverter;

    static {
        Constraint converter = new Constraint((byte) 20);
        primaryConverter = new ByteCodec(converter, (byte) 1);
        Constraint converter2 = new Constraint((byte) 21);
        secondaryConverter = new ByteCodec(converter2, (byte) 1);
    }
}
