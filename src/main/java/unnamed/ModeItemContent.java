/*
 * A composed modifier factory (modifier, composer, changed). Kind 4: a text field's selection
 * magnifier over sourceCenter (where the magnifier points) and onSizeChanged (its size); the
 * stand-in host shows no magnifier, so the modifier is handed on as it is.
 */
package unnamed;

public final class ModeItemContent implements TripleFunction {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ModeItemContent(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object apply(Object modifier, Object composer, Object changed) {
        return modifier;
    }
}
