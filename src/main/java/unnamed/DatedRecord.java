/*
 * Immutable value pairing a date and a sequence number with a payload; equality and hashing use
 * all three, and toString prints them under the labels a, b and c.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Objects;

public final class DatedRecord extends GeneralUtils {
    public final LocalDate date;
    public final long sequence;
    public final PayloadInfo payload;

    public DatedRecord(LocalDate date, long sequence, PayloadInfo payload) {
        this.date = date;
        this.sequence = sequence;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatedRecord value && sequence == value.sequence
                && Objects.equals(date, value.date) && payload.equals(value.payload);
    }

    @Override
    public int hashCode() {
        // The hash starts from the boxed sequence, then folds in the date (0 when null) and the
        // payload, each step multiplying by 31.
        int result = ((Long) sequence).hashCode();
        result = result * 31 + Objects.hashCode(date);
        return result * 31 + payload.hashCode();
    }

    @Override
    public String toString() {
        Object[] values = {date, sequence, payload};
        // The labels are split from a fixed string and paired by index with values, giving output
        // such as DatedRecord[a=<date>, b=<sequence>, c=<payload>].
        String[] names = "a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";");
        StringBuilder builder = new StringBuilder(DatedRecord.class.getSimpleName());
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
