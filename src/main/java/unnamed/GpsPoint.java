/*
 * Immutable GPS fix of a timestamp, latitude and longitude that refuses invalid input at
 * construction and compares by value.
 */
package unnamed;

public final class GpsPoint extends GeneralUtils {
    public final double latitude;
    public final double longitude;
    public final long timestampMillis;

    /**
     * The bounds are exclusive, so latitude exactly 90.0 or longitude exactly -180.0 is rejected,
     * and NaN or infinity fails isFinite. (0.0, 10.0) passes, because only both coordinates being
     * zero is refused. If ErrorReporter.r returns, throw null raises a NullPointerException, so no
     * object is built for rejected input.
     */
    public GpsPoint(long timestampMillis, double latitude, double longitude) {
        // Rejects non-positive timestamps, out-of-range coordinates and the 0,0 point
        if (timestampMillis <= 0L || !Double.isFinite(latitude) || !Double.isFinite(longitude) || latitude <= -90.0d || latitude >= 90.0d || longitude <= -180.0d
                || longitude >= 180.0d || (latitude == 0.0d && longitude == 0.0d)) {
            ErrorReporter.r("INVALID_GPS_POINT");
            throw null;
        }
        this.timestampMillis = timestampMillis;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof GpsPoint) {
            GpsPoint point = (GpsPoint) other;
            // Double.compare separates -0.0 from 0.0, so points differing only in that sign are
            // unequal; hashCode uses Double.hashCode, which keeps the same distinction.
            if (timestampMillis == point.timestampMillis && Double.compare(latitude, point.latitude) == 0 && Double.compare(longitude, point.longitude) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(timestampMillis) * 31;
        int result1 = (Double.hashCode(latitude) + result) * 31;
        return Double.hashCode(longitude) + result1;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[3];
        int index = 0;
        values[0] = timestampMillis;
        values[1] = latitude;
        values[2] = longitude;
        String[] names;
        // Field names come from splitting "a;b;c" and are paired by position with values, giving
        // for example GpsPoint[a=1000, b=12.5, c=3.0].
        if ("a;b;c".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder(GpsPoint.class.getSimpleName());
        builder.append("[");
        for (; index < names.length; index++) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
