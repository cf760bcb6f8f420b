/*
 * Returns a value taken from a shared source state, and the kind byte set at construction picks
 * how. Kinds 0, 1 and 3 compare the source's number with 0, with 1, or test that it is at least 1,
 * and box the answer as a Boolean. Kind 4 returns the number as a Float, and kind 2 and every
 * other kind return the raw value after a cast.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class SwitchValueSupplier implements ValueProvider {
    public final byte kind;
    public final State source;

    public SwitchValueSupplier(State source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object value() {
        byte kind = this.kind;
        boolean result = false;
        State source = this.source;
        // kind selects which check or value is read from the source state
        switch (kind) {
            // The float comparisons are exact. A source of 0.5 gives false for kinds 0, 1 and 3,
            // while 1.0 gives true for kinds 1 and 3.
            case 0:
                if (((Number) source.getValue()).floatValue() == 0.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 1:
                if (((Number) source.getValue()).floatValue() == 1.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 2:
                Offset value = (Offset) source.getValue();
                long packedValue = value.packedValue;
                return value;
            case 3:
                if (((Number) source.getValue()).floatValue() >= 1.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 4:
                return Float.valueOf(((Number) source.getValue()).floatValue());
            // Every kind above 4, and every negative byte, ends up here. If the raw value is of
            // another type, the cast to f50 throws ClassCastException.
            default:
                return (f50) source.getValue();
        }
    }
}
