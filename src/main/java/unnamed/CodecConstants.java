/*
 * Builds six shared ByteCodec constants once at class load. Each wraps a Constraint of a different
 * byte value, and all pass the same second argument of 1 to ByteCodec.
 */
package unnamed;

public abstract class CodecConstants {
    public static final ByteCodec int15Codec;
    public static final ByteCodec int16Codec;
    public static final ByteCodec int17Codec;
    public static final ByteCodec int18Codec;
    public static final ByteCodec int13Codec;
    public static final ByteCodec int13CodecAlt;

    static {
        Constraint constraint15 = new Constraint((byte) 15);
        int15Codec = new ByteCodec(constraint15, (byte) 1);

        Constraint constraint16 = new Constraint((byte) 16);
        int16Codec = new ByteCodec(constraint16, (byte) 1);

        Constraint constraint17 = new Constraint((byte) 17);
        int17Codec = new ByteCodec(constraint17, (byte) 1);

        Constraint constraint18 = new Constraint((byte) 18);
        int18Codec = new ByteCodec(constraint18, (byte) 1);

        Constraint constraint13 = new Constraint((byte) 13);
        int13Codec = new ByteCodec(constraint13, (byte) 1);

        // This uses the same byte, 13, as int13Codec, but new instances are created, so the two
        // codecs share arguments yet are distinct objects.
        Constraint constraint13b = new Constraint((byte) 13);
        int13CodecAlt = new ByteCodec(constraint13b, (byte) 1);
    }
}
