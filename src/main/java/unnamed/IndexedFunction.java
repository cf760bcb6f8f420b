/*
 * Small functions told apart by kind; as a composition local's default-value factory (kind 4,
 * whose local nothing here reads unprovided) it gives null.
 */
package unnamed;

public final class IndexedFunction implements ValueProvider {
    public final byte kind;

    public IndexedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        return null;
    }
}
