/*
 * Builds the part of an ECG record that a preview chart shows (ChartRange), on the paper ECG's
 * scale: samples are taken at 500 per second and the first 180 (0.36 s, the settling lead-in) are
 * skipped, as for the detail chart (PendingAction kind 1); a sample's value over 1,000,000 is the
 * lead value. The shown window starts there and spans what the view's width holds at 25 mm per
 * second (1 dp is 1/160 inch, 0.15875 mm): 411 dp give 65.2 mm, 2.61 s. The amplitude is the
 * largest absolute lead value in the window.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChartRangeBuilder {
    private ChartRangeBuilder() {
    }

    public static ChartRange buildRange(List<Integer> samples, float widthDp) {
        float xMin = 180 / 500.0F;
        float xMax = xMin + widthDp * 0.15875F / 25.0F;
        ArrayList entries = new ArrayList();
        float amplitude = 0.0F;
        for (int i = 180; i < samples.size(); i++) {
            float x = i / 500.0F;
            if (x > xMax) {
                break;
            }
            float y = samples.get(i) / 1_000_000.0F;
            entries.add(new PointSample(x, y));
            amplitude = Math.max(amplitude, Math.abs(y));
        }
        return new ChartRange(entries, xMin, xMax, amplitude);
    }
}
