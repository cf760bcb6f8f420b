/*
 * Small functions told apart by kind; as the default-value factory of a composition local (kinds
 * 4, 19 and 21, whose locals nothing here reads unprovided) it gives null.
 */
package unnamed;

public final class EasingFactory implements ValueProvider {
    public final byte kind;

    public EasingFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        return null;
    }
}
