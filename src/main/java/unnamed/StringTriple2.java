/*
 * Immutable triple of strings with value equality and a record-style text form such as
 * StringTriple2[a=x, b=y, c=z].
 */
package unnamed;

public final class StringTriple2 extends GeneralUtils {
    public final String first;

    public final String second;

    public final String third;

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringTriple2) {
            StringTriple2 that = (StringTriple2) other;
            // This object's fields must be non-null, since equals() calls methods on them.
            return first.equals(that.first) && second.equals(that.second) && third.equals(that.third);
        } else return false;
    }

    @Override
    public final int hashCode() {
        int f = first.hashCode() * 31;
        // Folds with multiplier 31 over first, then second, then third.
        final int result = HashUtil.combineStringHash(second, f, 31) + this.third.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[] { first, second, third };
        // The labels a, b and c pair with the values by index, with ", " between entries but not
        // after the last.
        String[] keys = "a;b;c".split(";");
        StringBuilder builder = new StringBuilder(StringTriple2.class.getSimpleName()).append("[");
        int i = 0;
        int idx = keys.length;
        for (; i < idx; ++i) {
            String key = keys[i];
            builder.append(key).append("=").append(values[i]);
            if (i != idx - 1) builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }

    public StringTriple2(String a, String b, String c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
