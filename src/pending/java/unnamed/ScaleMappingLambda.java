/*
 * Applies a ColorScaleSpec in either direction: kind 0 clamps the input to [min, max] before the
 * forward mapper, and any other kind runs the inverse mapper and clamps its output.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScaleMappingLambda extends ArityLambda implements Function1 {
    public final byte kind;
    public final ColorScaleSpec spec;

    public ScaleMappingLambda(ColorScaleSpec colorScaleSpec, byte kind) {
        super(1);
        this.kind = kind;
        this.spec = colorScaleSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = kind;
        ColorScaleSpec colorScaleSpec = spec;
        switch(id){
            case 0: {
                // With min 0 and max 10, an input of 12 is clamped to 10 before forwardMapper sees
                // it.
                double doubleValue = ((Number) obj).doubleValue();
                return colorScaleSpec.forwardMapper.map(RangeUtils.coerceInDouble(doubleValue, colorScaleSpec.min, colorScaleSpec.max));
            }
            default: {
                double doubleValue = ((Number) obj).doubleValue();
                return RangeUtils.coerceInDouble(colorScaleSpec.inverseMapper.map(doubleValue), colorScaleSpec.min, colorScaleSpec.max);
            }
        }
    }
}
