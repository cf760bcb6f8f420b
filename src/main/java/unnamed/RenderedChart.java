/*
 * An ECG chart ready to be drawn on the host's chart view: the range it spans (ChartRange) and
 * its points as the chart library's Entry objects. One instance is shared in the chart cache by
 * every source label of the record.
 */
package unnamed;

import java.util.ArrayList;

public final class RenderedChart {
    public final ChartRange range;
    public final ArrayList points;

    public RenderedChart(ChartRange range, ArrayList points) {
        this.range = range;
        this.points = points;
    }
}
