/*
 * How a text is coloured (the toolkit's text foreground style): one colour, or a brush with an
 * alpha, in which case the colour is unspecified (BrushStyle).
 */
package unnamed;

public interface StyleProvider {
    /** The packed colour; ColorFormat.UNSPECIFIED when a brush colours the text. */
    long getDefaultColor();

    Brush getBrush();

    float getAlpha();
}
