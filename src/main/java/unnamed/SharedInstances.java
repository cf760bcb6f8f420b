/*
 * Holds one shared ByteCodec, built from an IndexedFunction once at class initialization.
 */
package unnamed;

public abstract class SharedInstances {
   public static final ByteCodec sharedMapper = new ByteCodec(new IndexedFunction((byte)4), (byte)0);
}
