/*
 * Yields one of three values from an ItemData's ScaledValue, chosen by kind. Kind 0 gives a fade
 * that falls from 1 to 0 as the ratio goes from 0 to one third. Kind 1 gives a boolean flag, and
 * any other kind gives the raw current value. A missing item or ScaledValue gives 0 for the
 * numbers and false for the flag.
 */
package unnamed;

public final class RingProgressSource implements ValueProvider {
    public final byte kind;
    public final ItemData owner;

    public RingProgressSource(ItemData owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object value() {
        byte kind = this.kind;
        float current = 0.0F;
        ItemData item = owner;

        float value;
        ScaledValue scaled;
        switch (kind) {
            case 0:
                if (item != null) {
                    scaled = item.scaled;
                    if (scaled != null) {
                        value = scaled.ratio();
                    } else {
                        value = 0.0F;
                    }
                } else {
                    value = 0.0F;
                }

                // The ratio is tripled and clamped to 0..1 before being subtracted from 1. For
                // example, ratio 0.1 gives 0.3 and returns 0.7, while ratio 0.5 gives 1.5, clamps
                // to 1 and returns 0.
                return 1.0F - ComposeHelpersKt.coerceInFloat(value * 3.0F, 0.0F, 1.0F);
            case 1:
                boolean result = false;
                if (item != null) {
                    scaled = item.scaled;
                    if (scaled != null) {
                        boolean negative;
                        // With enabledState true, the flag is set only when the limit's current
                        // value is negative. Otherwise it is set once ratio times 3 reaches 1, the
                        // same point where kind 0 reaches 0; for example, ratio 0.34 gives 1.02
                        // and returns true.
                        if ((Boolean) scaled.enabledState.getValue()) {
                            current = scaled.limit.current();
                            if (current < 0.0F) {
                                negative = true;
                            } else {
                                negative = false;
                            }

                            if (negative) {
                                result = true;
                            }
                        } else {
                            current = scaled.ratio();
                            if (current * 3.0F >= 1.0F) {
                                result = true;
                            }
                        }
                    }
                }

                return result;
            default:
                if (item != null) {
                    scaled = item.scaled;
                    if (scaled != null) {
                        // The value is returned as is, with no clamping, boxed as a Float.
                        value = scaled.value.current();
                    } else {
                        value = 0.0F;
                    }
                } else {
                    value = 0.0F;
                }

                return value;
        }
    }
}
