/*
 * One ECG measurement: its start and end in epoch milliseconds, the average heart rate and the
 * sampled lead values in order. Records are values: a stored copy read back and parsed again is
 * equal to the one written.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EcgRecord {
    public final long startMillis;
    public final long endMillis;
    public final int avgHeartRate;
    public final List<Integer> points;

    public EcgRecord(long startMillis, long endMillis, int avgHeartRate, List<Integer> points) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.avgHeartRate = avgHeartRate;
        this.points = Collections.unmodifiableList(points);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EcgRecord record && startMillis == record.startMillis && endMillis == record.endMillis
                && avgHeartRate == record.avgHeartRate && points.equals(record.points);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startMillis, endMillis, avgHeartRate, points);
    }

    @Override
    public String toString() {
        return "EcgRecord(" + startMillis + ".." + endMillis + ")";
    }
}
