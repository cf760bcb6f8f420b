/*
 * The GPS route of one workout: the coordinate system its points are given in ("WGS84", "GCJ02",
 * or "" for no route) and the points in ascending time order. parseTimestamp reads one time field
 * of the watch's track lines: seconds (with or without a fraction) or milliseconds since the
 * epoch, accepted only inside [start, end]; any other text gives 0.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class GpsTrack {
    /** Values below this are seconds, values at or above it milliseconds (both since the epoch). */
    private static final double MILLIS_THRESHOLD = 100_000_000_000d;

    public final String coordinateSystem;
    public final List points;

    public GpsTrack(String coordinateSystem, List points) {
        this.coordinateSystem = coordinateSystem;
        this.points = points;
    }

    /** The time in epoch milliseconds, or 0 when the text is missing, not a number or outside [start, end]. */
    public static long parseTimestamp(long start, long end, String text) {
        if (text == null) {
            return 0L;
        }
        double value;
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
        if (!Double.isFinite(value) || value <= 0d) {
            return 0L;
        }
        long millis = value < MILLIS_THRESHOLD ? Math.round(value * 1000d) : Math.round(value);
        return millis >= start && millis <= end && millis > 0L ? millis : 0L;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GpsTrack track && coordinateSystem.equals(track.coordinateSystem)
                && points.equals(track.points);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(coordinateSystem) * 31 + Objects.hashCode(points);
    }

    @Override
    public String toString() {
        return "GpsTrack(" + coordinateSystem + ", points=" + points.size() + ")";
    }
}
