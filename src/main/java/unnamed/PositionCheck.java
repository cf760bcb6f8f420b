/*
 * Supplies a boolean computed from the pair's current values, with the test chosen by mode.
 */
package unnamed;

public final class PositionCheck implements ValueProvider {
    public final byte mode;
    public final FloatPair pair;

    public PositionCheck(FloatPair pair, byte mode) {
        this.mode = mode;
        this.pair = pair;
    }

    @Override
    public final Object value() {
        boolean z;
        byte b = this.mode;
        FloatPair pair = this.pair;
        // Mode 0 is true when first is strictly below second. Any other mode is true when first is
        // strictly positive, so 0 or NaN gives false.
        switch (b) {
            case 0:
                if (pair.first.currentValue() < pair.second.currentValue()) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                if (pair.first.currentValue() > 0.0f) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
