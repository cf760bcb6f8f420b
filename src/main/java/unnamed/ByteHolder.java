/*
 * A value factory by kind: 13 a new COUI top bar state and 15 a new Material one (both collapsed
 * up to no limit yet), 10 the "can scroll" answer of a scaffold's bar, which is always yes.
 */
package unnamed;

public final class ByteHolder implements ValueProvider {
    public final byte kind;

    public ByteHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        switch (kind) {
            case 13:
                return new CouiTopBarState(-Float.MAX_VALUE);
            case 15:
                return new MaterialTopBarState(-Float.MAX_VALUE);
            case 10:
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("No value of kind " + kind);
        }
    }
}
