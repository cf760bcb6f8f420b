/*
 * Small functions told apart by kind; as a composition local's default-value factory (kind 25,
 * whose local nothing here reads unprovided) it gives null.
 */
package unnamed;

public final class CodecLambda implements ValueProvider {
    public final byte kind;

    public CodecLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        return null;
    }
}
