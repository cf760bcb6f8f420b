/*
 * The key of a rendered ECG chart in EcgHealthSyncHook's chart cache: the account, the record's
 * source label, the record's start time and the chart's scale (4.5 or 7 by the view's width).
 */
package unnamed;

import java.util.Objects;

public final class ChartKey {
    public final String ssoid;
    public final String source;
    public final long startTime;
    public final float scale;

    public ChartKey(String ssoid, String source, long startTime, float scale) {
        this.ssoid = ssoid;
        this.source = source;
        this.startTime = startTime;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChartKey)) {
            return false;
        }
        ChartKey key = (ChartKey) other;
        return startTime == key.startTime && Float.compare(scale, key.scale) == 0 && Objects.equals(ssoid, key.ssoid)
                && Objects.equals(source, key.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssoid, source, startTime, scale);
    }
}
