/*
 * Value key built from a LiveWindowPayload type, a source key string and two long values, with
 * equality and hashing over all four.
 */
package unnamed;

import java.util.Objects;

public final class StyleKey extends ObjectsUtilBase {
    public final LiveWindowPayload type;
    public final String sourceKey;
    public final long first;
    public final long second;

    public StyleKey(LiveWindowPayload type, String sourceKey, long first, long second) {
        this.type = type;
        this.sourceKey = sourceKey;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean match = false;
        if (obj instanceof StyleKey) {
            StyleKey other = (StyleKey) obj;
            // The long fields are compared first. type may be null on either side through
            // Objects.equals, but sourceKey must be non-null or equals throws.
            if (first == other.first && second == other.second &&
                    Objects.equals(type, other.type) && sourceKey.equals(other.sourceKey)) {
                match = true;
            }
        }
        return match;
    }

    @Override
    public final int hashCode() {
        // The hash chains first, second, type and sourceKey with the 31 multiplier, covering the
        // same fields that equals compares.
        int result = ObjectsUtilBase.mixHash(Long.hashCode(first) * 31, 31, second);
        result = (Objects.hashCode(type) + result) * 31;
        return sourceKey.hashCode() + result;
    }

    @Override
    public final String toString() {
        Object[] values = {type, sourceKey, first, second};
        String[] names;
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            // Labels a, b, c and d pair up with values by position, giving for example
            // StyleKey[a=T, b=k, c=1, d=2].
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder(StyleKey.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // The separator goes between entries and never after the last one.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
