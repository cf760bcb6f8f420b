/*
 * Immutable value with value equality, holding a normalized key, a LiveWindowPayload and a strict
 * flag. The key passes through LiveWindowPayload.normalizeKey at construction, so two results
 * built from keywords that normalize alike, with the same payload and flag, compare equal.
 */
package unnamed;

import java.util.Objects;

public final class ParseResult extends GeneralUtils {
    public final String key;
    public final LiveWindowPayload payload;
    public final boolean strict;

    public ParseResult(String keyword, LiveWindowPayload payload, boolean isStrict) {
        this.key = LiveWindowPayload.normalizeKey(keyword);
        this.payload = payload;
        this.strict = isStrict;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ParseResult) {
            ParseResult that = (ParseResult) obj;
            return this.strict == that.strict && this.key.equals(that.key) && Objects.equals(this.payload, that.payload);
        }
        return false;
    }

    public final int hashCode() {
        // Key and flag are mixed by HashUtil.combine and the payload hash is added.
        // Objects.hashCode gives 0 for a null payload, which matches the null-tolerant
        // Objects.equals above.
        return Objects.hashCode(this.payload) + HashUtil.combine(this.key, Boolean.hashCode(this.strict) * 31, 31);
    }

    public final String toString() {
        Object[] components = {this.key, this.payload, Boolean.valueOf(this.strict)};
        // Labels are paired with components by position, so both lists must keep the same order
        // and length. The output reads like ParseResult[a=..., b=..., c=true].
        String[] fields = "a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";");
        StringBuilder sb = new StringBuilder(ParseResult.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]);
            sb.append("=");
            sb.append(components[i]);
            if (i != fields.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
