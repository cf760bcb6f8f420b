/*
 * The container and content colours (packed) of a COUI card.
 */
package unnamed;

public final class CouiCardColors {
    public final long containerColor;
    public final long contentColor;

    public CouiCardColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }
}
