/*
 * An immutable key of a tag plus start and end values, with value equality and a labelled text
 * form.
 */
package unnamed;

public final class RangeKey extends GeneralUtils {
    public final long end;
    public final long start;
    public final int tag;

    /**
     * Arguments arrive as tag, start, end; no ordering between start and end is enforced.
     */
    public RangeKey(int tag, long start, long end) {
        this.start = start;
        this.end = end;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RangeKey)) {
            return false;
        }
        RangeKey other = (RangeKey) obj;
        // All three fields must match; for example, (1, 0, 5) differs from (1, 0, 6).
        return this.tag == other.tag && this.start == other.start && this.end == other.end;
    }

    @Override
    public final int hashCode() {
        // Every hash input is a field compared in equals, so equal keys hash equally.
        return Long.hashCode(this.end) + GeneralUtils.combineLongHash(this.tag * 31, 31, this.start);
    }

    @Override
    public final String toString() {
        Long l = this.start;
        Long l2 = this.end;
        Integer num = this.tag;
        // Printed order is start, end, tag under the keys a, b, c; for example, tag 2, start 1,
        // end 5 gives RangeKey[a=1, b=5, c=2].
        Object[] values = {l, l2, num};
        String[] keys;
        if ("a;b;c".length() == 0) {
            keys = new String[0];
        } else {
            keys = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder(RangeKey.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != keys.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
