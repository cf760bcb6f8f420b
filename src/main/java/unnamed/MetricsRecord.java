/*
 * A value type holding three longs, two ints and a list. It has field-wise equals, a matching
 * hashCode, and a positional toString labelled a to f.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MetricsRecord extends GeneralUtils {
    public final long close;
    public final int error;
    public final List get;
    public final long method;
    public final long request;
    public final int settings;

    /**
     * Parameters map to fields in order: j, j2 and j3 to request, method and close, then i and i2
     * to settings and error, then list.
     */
    public MetricsRecord(long j, long j2, long j3, int i, int i2, List list) {
        this.request = j;
        this.method = j2;
        this.close = j3;
        this.settings = i;
        this.error = i2;
        this.get = list;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof MetricsRecord) {
            MetricsRecord networkResponseOk = (MetricsRecord) obj;
            // The ints are compared before the longs and the list. The list is compared with
            // Objects.equals, so two null lists count as equal.
            if (this.settings == networkResponseOk.settings && this.error == networkResponseOk.error && this.request == networkResponseOk.request && this.method == networkResponseOk.method && this.close == networkResponseOk.close && Objects.equals(this.get, networkResponseOk.get)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash starts from settings and error. request, method and close are then folded in
        // with combineLongHash using multiplier 31, and the list's hash is added; a null list adds
        // 0.
        return Objects.hashCode(this.get) + GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash((this.settings * 31 + this.error) * 31, 31, this.request), 31, this.method), 31, this.close);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = 0;
        Object[] arrayValue = new Object[6];
        arrayValue[0] = Long.valueOf(this.request);
        arrayValue[1] = Long.valueOf(this.method);
        arrayValue[2] = Long.valueOf(this.close);
        arrayValue[3] = Integer.valueOf(this.settings);
        arrayValue[4] = Integer.valueOf(this.error);
        arrayValue[5] = this.get;
        String[] paths;
        // Labels a to f come from splitting at semicolons and pair by index with request, method,
        // close, settings, error and the list. For example: MetricsRecord[a=1, b=2, c=3, d=4, e=5,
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
