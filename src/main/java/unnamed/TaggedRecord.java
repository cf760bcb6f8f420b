/*
 * Immutable triple of an enabled flag, a ChargeLimitType label and a priority, compared by all
 * three fields and printed under the labels a, b and c.
 */
package unnamed;

import java.util.Objects;

public final class TaggedRecord extends GeneralUtils {
    public final boolean enabled;
    public final ChargeLimitType label;
    public final int priority;

    public TaggedRecord(boolean enabled, ChargeLimitType label, int priority) {
        this.enabled = enabled;
        this.label = label;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TaggedRecord value && enabled == value.enabled
                && priority == value.priority && Objects.equals(label, value.label);
    }

    @Override
    public int hashCode() {
        // The boolean hash is multiplied by 31 and priority added, then the result is multiplied
        // by 31 and the label hash added (0 for a null label).
        return (Boolean.hashCode(enabled) * 31 + priority) * 31 + Objects.hashCode(label);
    }

    @Override
    public String toString() {
        Object[] values = {enabled, label, priority};
        // Labels pair by index with enabled, label and priority, giving output such as
        // TaggedRecord[a=true, b=<label>, c=3].
        String[] names = "a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";");
        StringBuilder builder = new StringBuilder(TaggedRecord.class.getSimpleName());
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
