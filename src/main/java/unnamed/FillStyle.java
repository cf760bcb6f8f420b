/*
 * The fill draw style: shapes and glyphs are painted inside their outline (no stroke).
 */
package unnamed;

public final class FillStyle {
    public static final FillStyle INSTANCE = new FillStyle();

    private FillStyle() {
    }
}
