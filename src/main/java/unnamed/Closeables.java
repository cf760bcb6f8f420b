/*
 * Shared keys of the toolkit. SLIDER_1 to SLIDER_9 are the animated value types whose arrival
 * distance DefaultSliderValues gives, named by type as in VisibilityThresholds: Int, IntSize,
 * IntOffset, Float, Rect, Size, Offset, Dp and DpOffset.
 */
package unnamed;

public final class Closeables {
    public static final String SLIDER_1 = "Int";
    public static final String SLIDER_2 = "IntSize";
    public static final String SLIDER_3 = "IntOffset";
    public static final String SLIDER_4 = "Float";
    public static final String SLIDER_5 = "Rect";
    public static final String SLIDER_6 = "Size";
    public static final String SLIDER_7 = "Offset";
    public static final String SLIDER_8 = "Dp";
    public static final String SLIDER_9 = "DpOffset";

    private Closeables() {
    }
}
