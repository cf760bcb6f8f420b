/*
 * Holds an immutable pair of strings with value-based equality, and prints as StringPair2[a=key,
 * b=value].
 */
package unnamed;

import java.util.Objects;

public final class StringPair2 extends GeneralUtils {
    public final String key;
    public final String value;

    public StringPair2(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringPair2)) {
            return false;
        }
        StringPair2 stringPair = (StringPair2) obj;
        // key is dereferenced directly, so a null key throws here; value may be null because
        // Objects.equals handles it.
        if (this.key.equals(stringPair.key)) {
            return Objects.equals(this.value, stringPair.value);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Matches equals: 31 times the key's hash plus the value's, with a null value hashing to
        // 0.
        int i = this.key.hashCode() * 31;
        return Objects.hashCode(this.value) + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = this.key;
        values[1] = this.value;
        String[] names;
        // The names string is never empty, so it always splits into a and b, which pair with
        // values by index.
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder(StringPair2.class.getSimpleName());
        builder.append("[");
        for (; i < names.length; i++) {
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
