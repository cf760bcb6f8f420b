/*
 * The colour spaces a packed colour can name in its low 6 bits; the toolkit's colours here are
 * all in sRGB (id 0), the default space.
 */
package unnamed;

public final class ColorSpaceSet {
    public static final int defaultSpace = 0;

    private ColorSpaceSet() {
    }
}
