/*
 * Immutable pair of strings compared by value; equals and hashCode accept a null value.
 */
package unnamed;

import java.util.Objects;

public final class StringPair extends GeneralUtils {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringPair) {
            StringPair stringPair = (StringPair) obj;
            if (this.key.equals(stringPair.key) && Objects.equals(this.value, stringPair.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The key's hash times 31, plus the value's hash; a null value adds 0.
        return Objects.hashCode(this.value) + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        Object[] values = {this.key, this.value};
        // The field labels come from splitting "a;b", so the pair ("x", "y") prints as
        // StringPair[a=x, b=y].
        String[] split = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder(StringPair.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(values[i]);
            // The separator goes between entries only, never after the last one.
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
