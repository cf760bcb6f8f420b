/*
 * Maps window width and height through three size classes to 16, 24 or 40, and builds a shared
 * easing curve at class load.
 */
package unnamed;

public abstract class WindowSizes {
	public static final CurveParams defaultEasing;
	
	static {
		CollectionsHelper.build(16.0f, 2); 
		defaultEasing = ThemeHolder.curve(0.25f, 0.0f, 0.5f);
	}
	
	public static float computeSizeClass(float width, float height) {
		SizeClass b;
		if (Dp.compare(width, 600) < 0) {
			b = SizeClass.Small;
		} else {
			int w = Dp.compare(width, 840);
			if ((w < 0) || (Dp.compare(height, 480) < 0)) {
				b = SizeClass.Medium;
			} else {
				int h = Dp.compare(height, 900);
				// Reached only when width is at least 840 and height at least 480; e.g. 900×1000
				// stays Medium (taller than wide, under 960), while 1000×1000 is Large.
				if ((h < 0) || (Dp.compare(height, width) <= 0) || (Dp.compare(width, 960) >= 0)) {
					b = SizeClass.Large;
				} else {
					b = SizeClass.Medium;
				}
			}
		}
		switch (b.ordinal()) {
			case 0 :
				return 16.0f;
			case 1 :
				return 24.0f;
			case 2 :
				return 40.0f;
			default:
				StateErrorReporter.unreachable();
				return 0.0f;
		}
	}
}
