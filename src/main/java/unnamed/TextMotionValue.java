/*
 * How text is laid out for motion: its linearity (1 linear, 2 font hinting, 3 none) and whether
 * subpixel positioning is on. staticMotion is font hinting without subpixel positioning, for text
 * that does not move.
 */
package unnamed;

public final class TextMotionValue {
    public static final TextMotionValue staticMotion = new TextMotionValue(2, false);

    public final int linearity;
    public final boolean subpixelTextPositioning;

    public TextMotionValue(int linearity, boolean subpixelTextPositioning) {
        this.linearity = linearity;
        this.subpixelTextPositioning = subpixelTextPositioning;
    }
}
