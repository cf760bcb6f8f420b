/*
 * A value type holding three longs, two ints and a list. It has field-wise equals, a matching
 * hashCode, and a positional toString labelled a to f.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MetricsRecord extends GeneralUtils {
    public final long durationNanos;
    public final int error;
    public final List points;
    public final long end;
    public final long start;
    public final int count;

    /**
     * Parameters map to fields in order: j, j2 and j3 to start, end and durationNanos, then i and i2
     * to count and error, then list.
     */
    public MetricsRecord(long j, long j2, long j3, int i, int i2, List list) {
        this.start = j;
        this.end = j2;
        this.durationNanos = j3;
        this.count = i;
        this.error = i2;
        this.points = list;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof MetricsRecord) {
            MetricsRecord networkResponseOk = (MetricsRecord) obj;
            // The ints are compared before the longs and the list. The list is compared with
            // Objects.equals, so two null lists count as equal.
            if (this.count == networkResponseOk.count && this.error == networkResponseOk.error && this.start == networkResponseOk.start && this.end == networkResponseOk.end && this.durationNanos == networkResponseOk.durationNanos && Objects.equals(this.points, networkResponseOk.points)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash starts from count and error. start, end and durationNanos are then folded in
        // with combineLongHash using multiplier 31, and the list's hash is added; a null list adds
        // 0.
        return Objects.hashCode(this.points) + GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash((this.count * 31 + this.error) * 31, 31, this.start), 31, this.end), 31, this.durationNanos);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = 0;
        Object[] arrayValue = new Object[6];
        arrayValue[0] = Long.valueOf(this.start);
        arrayValue[1] = Long.valueOf(this.end);
        arrayValue[2] = Long.valueOf(this.durationNanos);
        arrayValue[3] = Integer.valueOf(this.count);
        arrayValue[4] = Integer.valueOf(this.error);
        arrayValue[5] = this.points;
        String[] paths;
        // Labels a to f come from splitting at semicolons and pair by index with start, end,
        // durationNanos, count, error and the list. For example: MetricsRecord[a=1, b=2, c=3, d=4, e=5,
        // f=[]].
        if ("a;b;c;d;e;f".length() == 0) {
            paths = new String[0];
        } else {
            paths = "a;b;c;d;e;f".split(";");
        }
        StringBuilder sb = new StringBuilder(MetricsRecord.class.getSimpleName());
        sb.append("[");
        while (i < paths.length) {
            sb.append(paths[i]);
            sb.append("=");
            sb.append(arrayValue[i]);
            if (i != paths.length - 1) {
                sb.append(", ");
            }
            i++;
        }
        sb.append("]");
        return sb.toString();
    }
}
