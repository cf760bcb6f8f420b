/*
 * Padding as a modifier: the content is inset by the padding's four sides, in dp.
 */
package unnamed;

public final class VectorUtils {
    private VectorUtils() {
    }

    public static ComposeModifier padding(ComposeModifier modifier, PaddingValues padding) {
        return modifier.then(new LayoutElement("padding", padding.start, padding.top, padding.end, padding.bottom));
    }

    /** The same horizontal padding on both sides and the same vertical padding above and below. */
    public static ComposeModifier padding(ComposeModifier modifier, float horizontal, float vertical) {
        return padding(modifier, new PaddingValues(horizontal, vertical, horizontal, vertical));
    }
}
