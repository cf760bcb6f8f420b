/*
 * A size callback that keeps a size in dp. Kind 0 (a text field's selection magnifier,
 * LambdaDispatcher kind 8): the magnifier's size in pixels (packed) goes into sizeState in dp.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DensityCallback implements Function1 {
    public final Density density;
    public final ValueSetter sizeState;
    public final byte kind;

    public DensityCallback(Density density, ValueSetter sizeState, byte kind) {
        this.density = density;
        this.sizeState = sizeState;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size) {
        long packed = ((PackedSize) size).packed;
        sizeState.setValue(new PackedSize(density.toDpSize(packed)));
        return Unit.INSTANCE;
    }
}
