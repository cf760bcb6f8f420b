/*
 * The part of an ECG record that a chart shows: its points as PointSample (x the time, y the
 * lead value), the x bounds the chart's axis is set to, and the record's amplitude (the largest
 * distance of a shown point from the baseline), from which EcgScaleCalculator picks the gain and
 * y bounds for the view's height.
 */
package unnamed;

import java.util.ArrayList;

public final class ChartRange {
    public final ArrayList entries;
    public final float xMin;
    public final float xMax;
    public final float amplitude;

    public ChartRange(ArrayList entries, float xMin, float xMax, float amplitude) {
        this.entries = entries;
        this.xMin = xMin;
        this.xMax = xMax;
        this.amplitude = amplitude;
    }
}
