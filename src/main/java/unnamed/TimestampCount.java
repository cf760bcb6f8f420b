/*
 * Immutable pair of an int count and a long timestamp, with field-wise equality, a hash built on
 * 31 and a generic toString.
 */
package unnamed;

public final class TimestampCount extends GeneralUtils {
    public final long timestamp;
    public final int count;

    /**
     * Arguments arrive count first, the reverse of the field order.
     */
    public TimestampCount(int count, long timestamp) {
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof TimestampCount) {
            TimestampCount other = (TimestampCount) obj;
            if (this.count == other.count && this.timestamp == other.timestamp) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // For example, count 2 and timestamp 5 hash to 2 * 31 + 5 = 67.
        int hash = this.count * 31;
        return hash + Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        Long boxedTimestamp = this.timestamp;
        Integer boxedCount = this.count;
        // Values are listed timestamp first, so key a labels the timestamp and key b the count,
        // giving TimestampCount[a=5, b=2].
        Object[] values = {boxedTimestamp, boxedCount};
        String[] keys = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder(TimestampCount.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]).append("=").append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
