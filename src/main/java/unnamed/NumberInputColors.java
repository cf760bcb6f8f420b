/*
 * The colours of a COUI number field (packed): container, content, background, accent and error.
 */
package unnamed;

public final class NumberInputColors {
    public final long containerColor;
    public final long contentColor;
    public final long backgroundColor;
    public final long accentColor;
    public final long errorColor;

    public NumberInputColors(long containerColor, long contentColor, long backgroundColor, long accentColor, long errorColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.backgroundColor = backgroundColor;
        this.accentColor = accentColor;
        this.errorColor = errorColor;
    }
}
