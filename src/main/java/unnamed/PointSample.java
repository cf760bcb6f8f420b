/*
 * One point of an ECG chart (ChartRange.entries): x the time in seconds from the record's start,
 * y the lead value; ChartEntryLoader turns each into the chart library's Entry.
 */
package unnamed;

public final class PointSample {
    public final float x;
    public final float y;

    public PointSample(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
