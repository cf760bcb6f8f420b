/*
 * Holds a scale plus three float states, and exposes the current value normalized by the scale and
 * clamped through coerceInFloat.
 */
package unnamed;

public final class ScaledValue2 {
    public static final HealthDispatcher SERIALIZER = WatchLinkUtils.wrapFlow(new ByteSerializer((byte)17), new ConverterFunction2((byte)2));
    public float scale;
    public final ParcelableFloatState rawValue;
    public final ParcelableFloatState maxValue;
    public final ParcelableFloatState currentValue;

    /**
     * Note the mapping: the second argument becomes currentValue and the third becomes the
     * maxValue field. rawValue starts as NaN, meaning unset.
     */
    public ScaledValue2(float value, float maxValue, float dialSize) {
        this.scale = value;
        this.rawValue = new ParcelableFloatState(Float.NaN);
        this.maxValue = new ParcelableFloatState(dialSize);
        this.currentValue = new ParcelableFloatState(maxValue);
    }

    public final float getNormalized() {
        // A zero scale returns 0 instead of dividing into Infinity or NaN.
        if (this.scale == 0) {
            return 0;
        }
        return this.currentValue.getFloatValue() / this.scale;
    }

    public final float getEffective() {
        float value = this.rawValue.getFloatValue();
        // While rawValue is NaN, the unclamped currentValue is returned. Otherwise rawValue is
        // clamped using the scale and 0.
        if (Float.isNaN(value)) {
            return this.currentValue.getFloatValue();
        }
        return ComposeHelpersKt.coerceInFloat(value, this.scale, 0.0F);
    }

    public final void setEffective(float value) {
        float coerced = ComposeHelpersKt.coerceInFloat(value, this.scale, 0.0F);
        this.currentValue.setFloatValue(coerced);
    }
}
