/*
 * Value pairing a LiveWindowPayload key with a long timestamp, with equality, hashing and text
 * built from both.
 */
package unnamed;

import java.util.Objects;

public final class LabeledLong extends GeneralUtils {
    public final LiveWindowPayload key;
    public final long timestamp;

    public LabeledLong(LiveWindowPayload key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof LabeledLong t) {
            return this.timestamp == t.timestamp && Objects.equals(this.key, t.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // Example: timestamp 5 gives 155 plus the key's hash, and a null key adds 0.
        int result = Long.hashCode(this.timestamp) * prime;
        return Objects.hashCode(this.key) + result;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{this.key, this.timestamp};
        // Field labels come from the fixed list "a;b" and pair with values by index, so a
        // timestamp of 5 prints as LabeledLong[a=<key>, b=5].
        String[] fieldNames = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder builder = new StringBuilder(LabeledLong.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(fieldNames[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != fieldNames.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
