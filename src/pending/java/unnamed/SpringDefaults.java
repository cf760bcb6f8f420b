/*
 * Holds one shared Preset, built once when the class loads.
 */
package unnamed;

public abstract class SpringDefaults {
	public static final Preset defaultSpring;
	
	static {
		defaultSpring = new Preset(new ImageDecodeSource((byte)7), (byte)1);
	}
	
}
