/*
 * Small functions told apart by kind; as a composition local's default-value factory (kind 4, and
 * SpringDefaults' kind 7, whose locals nothing here reads unprovided) it gives null; kind 3 is the
 * default of the minimum size of a clickable icon (ColorTints' contentPaddingLocal): 48 dp,
 * Material's touch target; kind 5 the default layout direction, left to right.
 */
package unnamed;

public final class IndexedFunction implements ValueProvider {
    public final byte kind;

    public IndexedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        if (kind == 3) {
            return new Dp(48.0f);
        }
        if (kind == 5) {
            return LayoutDirection.Ltr;
        }
        return null;
    }
}
