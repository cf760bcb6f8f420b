/*
 * Supplies a boxed float from an item's scaled value. Kind 0 gives the raw current value, and any
 * other kind gives current divided by scale, clamped to 0 through 1. A missing state, a missing
 * scaled value or a zero scale yields 0.
 */
package unnamed;

public final class FractionSupplier implements ValueProvider {
    public final byte kind;
    public final ItemState source;

    public FractionSupplier(ItemState source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object value() {
        byte kind = this.kind;
        float f = 0.0f;
        ItemState state = this.source;
        switch (kind) {
            case 0:
                if (state != null) {
                    ScaledValue scaledValue = state.scaled;
                    if (scaledValue != null) {
                        f = scaledValue.current();
                    }
                }
                break;
            default:
                ScaledValue scaledValue2 = state != null ? state.scaled : null;
                // Fraction of the scale, clamped to [0, 1]
                if (scaledValue2 != null && scaledValue2.scale != 0.0f) {
                    // For example, current 30 over scale 20 is 1.5, which clamps to 1.0.
                    f = ComposeHelpersKt.coerceInFloat(scaledValue2.current() / scaledValue2.scale, 0.0f, 1.0f);
                }
                break;
        }
        return Float.valueOf(f);
    }
}
