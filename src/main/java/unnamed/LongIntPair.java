/*
 * Holds an immutable long and int pair with value equality. hashCode and toString are derived from
 * both fields.
 */
package unnamed;

public final class LongIntPair extends GeneralUtils {
    public final int intValue;
    public final long longValue;

    /**
     * The int argument comes first, even though toString lists the long first.
     */
    public LongIntPair(int i, long j) {
        this.longValue = j;
        this.intValue = i;
    }

    /**
     * Equality needs both the int and the long to match, and it rejects any other class, null
     * included.
     */
    public final boolean equals(Object other) {
        if (other instanceof LongIntPair) {
            LongIntPair other2 = (LongIntPair) other;
            if (this.intValue == other2.intValue && this.longValue == other2.longValue) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the long's hash plus 31 times the int. For LongIntPair(5, 7L) that is 7 +
        // 155 = 162.
        return Long.hashCode(this.longValue) + (this.intValue * 31);
    }

    public final String toString() {
        Object[] objArr = {Long.valueOf(this.longValue), Integer.valueOf(this.intValue)};
        // The field labels "a" and "b" are paired by index with objArr, so LongIntPair(5, 7L)
        // prints as LongIntPair[a=7, b=5].
        String[] strArrSplit = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder builder = new StringBuilder(LongIntPair.class.getSimpleName());
        builder.append('[');
        for (int i = 0; i < strArrSplit.length; i++) {
            builder.append(strArrSplit[i]);
            builder.append('=');
            builder.append(objArr[i]);
            if (i != strArrSplit.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append(']').toString();
    }
}
