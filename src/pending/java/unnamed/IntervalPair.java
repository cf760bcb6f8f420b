/*
 * Immutable pair of ints, checked when constructed, with equality over both fields, a 31-based
 * hash and a labelled toString.
 */
package unnamed;

public final class IntervalPair extends GeneralUtils {
    public final int first;
    public final int second;

    public IntervalPair(int first, int second) {
        // Accepts second when it is 0 or wd0.Q holds for it, and first only when it is 0 or equals
        // second. For example, (5, 5) passes if wd0.Q(5) holds, while (1, 2) goes to ub.r.
        if ((second == 0 || wd0.Q(second)) && (first == 0 || first == second)) {
            this.first = first;
            this.second = second;
        } else {
            ub.r("HEALTH_OPEN_INVALID");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object arg) {
        if (arg instanceof IntervalPair) {
            IntervalPair other = (IntervalPair)arg;
            return first == other.first && second == other.second;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // For example, (3, 3) hashes to 3 * 31 + 3 = 96.
        return first * 31 + second;
    }

    @Override
    public final String toString() {
        String keys = "a;b";
        Object firstValue = first;
        Object secondValue = second;
        Object[] values = new Object[] { firstValue, secondValue };
        String[] names;
        if (keys.length() == 0) {
            names = new String[0];
        } else {
            // Splitting a;b gives the labels a and b, so (3, 3) prints as IntervalPair[a=3, b=3].
            names = keys.split(";");
        }

        StringBuilder builder = new StringBuilder(IntervalPair.class.getSimpleName());
        builder.append("[");

        for (int index = 0; index < names.length; ++index) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
