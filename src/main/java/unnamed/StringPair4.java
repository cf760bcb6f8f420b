/*
 * An immutable pair of strings with value equality and a 31-based hash. toString returns only the
 * first string.
 */
package unnamed;

public final class StringPair4 extends GeneralUtils {
    public final String first;
    public final String second;

    public StringPair4(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        if (other instanceof StringPair4) {
            StringPair4 otherStringPair = (StringPair4) other;
            return this.first.equals(otherStringPair.first) && this.second.equals(otherStringPair.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return this.first;
    }
}
