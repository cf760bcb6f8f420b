/*
 * A text style (the toolkit's TextStyle): its span style, its paragraph style and the platform's
 * text style (carried as given). HealthSyncTextStyles.mergeTextStyles fills its unset values.
 */
package unnamed;

public final class ColorKey {
    public final StyleSpec spanStyle;
    public final ParagraphStyleHolder paragraphStyle;
    public final Object platformStyle;

    public ColorKey(StyleSpec spanStyle, ParagraphStyleHolder paragraphStyle, Object platformStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
        this.platformStyle = platformStyle;
    }
}
