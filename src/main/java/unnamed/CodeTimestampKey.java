/*
 * Immutable key of an int code and a long timestamp, equal only when both match.
 */
package unnamed;

public final class CodeTimestampKey extends GeneralUtils {
    public final long timestamp;
    public final int code;

    public CodeTimestampKey(int code, long timestamp) {
        this.timestamp = timestamp;
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CodeTimestampKey)) return false;
        CodeTimestampKey other = (CodeTimestampKey) obj;
        return code == other.code && timestamp == other.timestamp;
    }

    /**
     * 31 × code plus the timestamp's hash; e.g. code 2 and timestamp 5 give 62 + 5 = 67.
     */
    public final int hashCode() {
        int part1 = code * 31;
        int part2 = Long.hashCode(timestamp);
        return part1 + part2;
    }

    public final String toString() {
        // Names pair with values by position, so a labels the timestamp and b the code, as in
        // CodeTimestampKey[a=5, b=2].
        Object[] values = new Object[]{timestamp, code};
        String string = "a;b";
        String[] names = string.length() == 0 ? new String[0] : string.split(";");
        int i = 0;

        StringBuilder builder = new StringBuilder(CodeTimestampKey.class.getSimpleName());
        builder.append("[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
