/*
 * Picks the vertical scale of an ECG chart (EcgHealthSyncHook.renderChart) from the record's
 * amplitude and the chart's drawable height in mm. It starts from the paper ECG's standard gain
 * of 10 mm per unit and halves it (5, then 2.5) while the trace, amplitude above and below the
 * baseline, would not fit the height. The y bounds are centred on the baseline and span the
 * height at the chosen gain: 20 mm at gain 10 gives -1..1.
 */
package unnamed;

public final class EcgScaleCalculator {
    private EcgScaleCalculator() {
    }

    public static ChartScale compute(float amplitude, float heightMm) {
        float gain = 10.0F;
        while (gain > 2.5F && 2.0F * amplitude * gain > heightMm) {
            gain /= 2.0F;
        }
        float half = heightMm / gain / 2.0F;
        return new ChartScale(gain, -half, half);
    }
}
