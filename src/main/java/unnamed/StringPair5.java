/*
 * Holds two strings with value equality, hashing and a labelled text form over both.
 */
package unnamed;

public final class StringPair5 extends GeneralUtils {
    public final String first;
    public final String second;

    public StringPair5(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringPair5)) {
            return false;
        }
        StringPair5 other = (StringPair5) obj;
        // Null fields make equals and hashCode throw NullPointerException.
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    @Override
    public final int hashCode() {
        // Computed as 31·first + second; for example, "a" (97) and "b" (98) give 3105.
        return this.second.hashCode() + this.first.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Values are paired in order with the keys a and b, so the text looks like
        // StringPair5[a=x, b=y].
        String[] values = {this.first, this.second};
        String[] keys;
        if ("a;b".length() == 0) {
            keys = new String[0];
        } else {
            keys = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder(StringPair5.class.getSimpleName());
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
