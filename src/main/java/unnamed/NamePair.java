/*
 * Value pair of two strings with equality, a hash and a labeled toString; both strings must be
 * non-null.
 */
package unnamed;

public final class NamePair extends ObjectsUtilBase {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean match = false;
        if (obj instanceof NamePair) {
            NamePair other = (NamePair) obj;
            // A null string in either pair makes equals throw NullPointerException instead of
            // returning false.
            if (first.equals(other.first) && second.equals(other.second)) {
                match = true;
            }
        }
        return match;
    }

    @Override
    public final int hashCode() {
        // The pair is order-sensitive: swapping first and second changes the hash except where the
        // two strings hash alike.
        return (31 * first.hashCode()) + second.hashCode();
    }

    @Override
    public final String toString() {
        Object[] values = {first, second};
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            // Labels a and b map to first and second by position, so first x and second y print as
            // NamePair[a=x, b=y].
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder(NamePair.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
