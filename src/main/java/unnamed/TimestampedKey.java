/*
 * Immutable key made of a timestamp, a tag and an optional detail. Equality, hashing and the
 * labelled string form all use the same three fields, so equal keys hash alike and print alike.
 */
package unnamed;

import java.util.Objects;

public final class TimestampedKey extends GeneralUtils {
    public final String tag;
    public final String detail;
    public final long timestamp;

    public TimestampedKey(long timestamp, String tag, String detail) {
        this.tag = tag;
        this.detail = detail;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TimestampedKey) {
            TimestampedKey other = (TimestampedKey) obj;
            // The tag is compared with its own equals, so this key's tag must be non-null. Detail
            // goes through Objects.equals, so null on either side is allowed.
            if (this.timestamp == other.timestamp && this.tag.equals(other.tag) && Objects.equals(this.detail, other.detail)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the timestamp, then the tag through HashUtil.combineHash, then adds the
        // detail hash. Objects.hashCode gives 0 for a null detail, so keys without a detail still
        // hash.
        int h = Long.hashCode(this.timestamp) * 31;
        int v = HashUtil.combineHash(this.tag, h, 31);
        return Objects.hashCode(this.detail) + v;
    }

    @Override
    public final String toString() {
        Long boxedTimestamp = Long.valueOf(this.timestamp);
        Object[] values = {this.tag, this.detail, boxedTimestamp};
        String[] names;
        if ("a;b;c".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c".split(";");
        }

        // Labels and values are paired by index, giving for example TimestampedKey[a=tag,
        // b=detail, c=5], with a comma only between entries.
        StringBuilder builder = new StringBuilder(TimestampedKey.class.getSimpleName());
        builder.append("[");
        int index = 0;
        while (true) {
            if (index < names.length) {
                builder.append(names[index]);
                builder.append("=");
                builder.append(values[index]);
                if (index != names.length - 1) {
                    builder.append(", ");
                }
                index++;
            } else {
                builder.append("]");
                return builder.toString();
            }
        }
    }
}
