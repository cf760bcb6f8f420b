/*
 * Small function objects told apart by kind. As a composition local's default factory: kind 4
 * (the local view) has no default, so reading it unprovided fails; other kinds give null.
 */
package unnamed;

public final class ByteLambda implements ValueProvider {
    public final byte kind;

    public ByteLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        if (kind == 4) {
            CompositionLocalDefaults.throwNotPresent("LocalView");
        }
        return null;
    }
}
