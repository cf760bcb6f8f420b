/*
 * Supplies a color on demand, with three shared instances chosen by kind. Each value call wraps a
 * new ColorFormat: kind 0 uses a fixed packed color from ColorUtils.colorOf, and kind 1 or any
 * other kind uses ColorFormat.defaultValue.
 */
package unnamed;

public final class ColorSource implements ValueProvider {
    public static final ColorSource SCHEME_ZERO = new ColorSource((byte) 0);
    public static final ColorSource SCHEME_ONE = new ColorSource((byte) 1);
    public static final ColorSource SCHEME_TWO = new ColorSource((byte) 2);
    public final byte kind;

    public ColorSource(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.ValueProvider
    public final Object value() {
        switch (this.kind) {
            case 0:
                long ulong2 = ColorUtils.colorOf(1308617531);
                return new ColorFormat(ulong2);
            case 1:
                long ulong1 = ColorFormat.defaultValue;
                return new ColorFormat(ulong1);
            default:
                return new ColorFormat(ColorFormat.defaultValue);
        }
    }
}
