/*
 * Holds one shared ByteCodec, built once when the class loads.
 */
package unnamed;

public abstract class SpringDefaults {
	public static final ByteCodec defaultSpring;
	
	static {
		defaultSpring = new ByteCodec(new IndexedFunction((byte)7), (byte)1);
	}
	
}
