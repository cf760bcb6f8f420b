/*
 * Holds a byte array paired with an optional name and checks whether the pair is fit for use.
 * Equality, hashing and toString all combine both fields, data first.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represents a named piece of binary content.
 */
public final class NamedBlob extends RecordBase {
    public final byte[] data;

    // Data name. May be {@code null}.
    public final String name;

    public NamedBlob(String name, byte[] data) {
        this.data = data;
        this.name = name;
    }

    // Data must be non-empty and at most 200 KiB
    public final boolean isValid() {
        // 204800 bytes is 200 × 1024. For example, a 1-byte array with a non-empty name passes,
        // while a 204801-byte array fails whatever its name.
        return data.length > 0
                && data.length <= 204800
                && name != null
                && !name.isEmpty(); // Name is mandatory
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedBlob) {
            NamedBlob other = (NamedBlob) obj;
            return Arrays.equals(data, other.data)
                    && Objects.equals(name, other.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as hash(data) * 31 + hash(name), where a null name contributes
        // 0.
        int result = Arrays.hashCode(data) * 31;
        return Objects.hashCode(name) + result;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = data;
        values[1] = name;
        String[] names;
        // The constant is never empty, so the labels always come from splitting it, giving a and
        // b. The output reads NamedBlob[a=<array>, b=<name>].
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder(NamedBlob.class.getSimpleName());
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
