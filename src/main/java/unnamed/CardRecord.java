/*
 * Holds six card values set once by the constructor, with equals, hashCode and toString all built
 * over the same six fields. Because equals and hashCode agree, records can act as map keys or be
 * compared to detect change.
 */
package unnamed;

import java.util.Objects;

public final class CardRecord extends GeneralUtils {
    public final String key;
    public final boolean pinned;
    public final int position;
    public final String title;
    public final String summary;
    public final long updatedAt;

    // Public constructor
    public CardRecord(int position, long updatedAt, String key, String title, String summary, boolean pinned) {
        this.key = key;
        this.pinned = pinned;
        this.position = position;
        this.title = title;
        this.summary = summary;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CardRecord)) return false;
        CardRecord other = (CardRecord)o;
        // key is dereferenced directly, so comparing a record whose key is null throws
        // NullPointerException, while title and summary go through Objects.equals and may be null.
        return this.pinned == other.pinned && this.position == other.position && this.updatedAt == other.updatedAt && this.key.equals(other.key) && Objects.equals(this.title, other.title) && Objects.equals(this.summary, other.summary);
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.pinned);
        // Fields are folded in turn, with position mixed in as (result*31+position)*31 before
        // GeneralUtils combines updatedAt, then key, title and summary follow.
        result = GeneralUtils.combineLongHash((result * 31 + this.position) * 31, 31, this.updatedAt);
        result = HashUtil.addHash(this.key, result, 31);
        result = HashUtil.addNullableHash(this.title, result, 31);
        return result + Objects.hashCode(this.summary);
    }

    @Override
    public final String toString() {
        Object[] values = {this.key, this.pinned, this.position, this.title, this.summary, this.updatedAt};
        String joined = "a;b;c;d;e;f";
        String[] fields;
        if (joined.length() == 0) {
            fields = new String[0];
        } else {
            // The labels split on ';' pair by index with values, so label i names values[i],
            // giving output like CardRecord[a=k, b=true, ...]; no separator follows the last pair.
            fields = joined.split(";");
        }
        StringBuilder sb = new StringBuilder(CardRecord.class.getSimpleName());
        sb.append("[");

        int index = 0;
        while (index < fields.length) {
            sb.append(fields[index]);
            sb.append("=");
            sb.append(values[index]);
            if (index != fields.length - 1) {
                sb.append(", ");
            }
            index = index + 1;
        }

        return sb.append("]").toString();
    }

}
