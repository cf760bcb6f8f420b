/*
 * A Function1 whose behavior is chosen by kind; each branch reads source.value() and turns it into
 * a result using the argument. Some branches return an OffsetMath with a pixel amount packed into
 * one 32-bit half of a long. Kind 3 returns the source value unchanged, and kinds 0 and 4 return
 * Unit after a side effect or a bare read. Each requireNonNull call on the argument fails with
 * NullPointerException when the argument is null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SwitchFunction1 implements Function1 {
    public final byte kind;
    public final ValueProvider source;

    public SwitchFunction1(ValueProvider source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PointerChange pointer = (PointerChange) obj;
                // The value is read and discarded, so only the read itself has an effect.
                this.source.value();
                return Unit.INSTANCE;
            case 1:
                DensityConverter density = (DensityConverter) obj;
                Objects.requireNonNull(density);
                float factor = ((Number) this.source.value()).floatValue();
                // Value goes into the upper 32 bits, the lower half stays zero
                long packedHigh = (long) ButtonDefaults.roundToInt(density.toPx(TextUnits.baseSize) * factor) << 32;
                return new OffsetMath(packedHigh);
            case 2:
                DensityConverter density2 = (DensityConverter) obj;
                Objects.requireNonNull(density2);
                // Value goes into the lower 32 bits
                long packedLow = density2.roundToPx(((Dp) this.source.value()).value) & 0xffffffffL;
                return new OffsetMath(packedLow);
            case 3:
                DensityConverter density3 = (DensityConverter) obj;
                return (OffsetMath) this.source.value();
            case 4:
                LayerScope drawScope2 = (LayerScope) obj;
                Objects.requireNonNull(drawScope2);
                // Writes the source's current float into the draw scope instead of returning a
                // value.
                drawScope2.setAlpha(((Number) this.source.value()).floatValue());
                return Unit.INSTANCE;
            default:
                ((DensityConverter) obj).getClass();
                int rounded = Math.round(((Number) this.source.value()).floatValue());
                // The mask keeps a negative rounded value, such as −1, from filling the upper 32
                // bits with ones.
                return new OffsetMath(rounded & 4294967295L);
        }
    }
}
