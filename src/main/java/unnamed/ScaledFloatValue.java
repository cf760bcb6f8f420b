/*
 * Yields a float interpolated by progress from start toward PackedTextUnit.value(ScaleConstants.PACKED_VALUE),
 * then divided by divisor.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class ScaledFloatValue implements ValueProvider {
    public final float start;
    public final State progress;
    public final float divisor;

    public ScaledFloatValue(float start, State progress, float divisor) {
        this.start = start;
        this.progress = progress;
        this.divisor = divisor;
    }

    @Override // unnamed.ValueProvider
    public final Object value() {
        // With progress 0.5, start 0, a target of 10 and divisor 2, the result is (0.5 × 10 + 0) /
        // 2 = 2.5.
        return Float.valueOf((((Number) this.progress.getValue()).floatValue() * (PackedTextUnit.value(ScaleConstants.PACKED_VALUE) - this.start) + this.start) / this.divisor);
    }
}
