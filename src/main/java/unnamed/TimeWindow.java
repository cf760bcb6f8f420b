/*
 * Immutable value holding a kind, a start and end in milliseconds, and a label, compared and
 * hashed on all four; split2 halves a long enough window into two labeled children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TimeWindow extends GeneralUtils {
    public final int kind;
    public final long startMs;
    public final long endMs;
    public final String label;

    public TimeWindow(int kind, long startMs, long endMs, String label) {
        this.kind = kind;
        this.startMs = startMs;
        this.endMs = endMs;
        this.label = label;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeWindow)) return false;
        TimeWindow other = (TimeWindow) obj;
        return kind == other.kind &&
                startMs == other.startMs &&
                endMs == other.endMs &&
                Objects.equals(label, other.label);
    }

    /**
     * Folds kind, start and end through combineLongHash with factor 31 and adds the label's hash,
     * which is 0 for a null label; it agrees with equals because both use all four fields.
     */
    public final int hashCode() {
        long start = startMs;
        long end = endMs;
        int part1 = kind * 31;
        int part2 = GeneralUtils.combineLongHash(part1, 31, start);
        int part3 = GeneralUtils.combineLongHash(part2, 31, end);
        return Objects.hashCode(label) + part3;
    }

    public final List split2() {
        long minWindow;
        int k = kind;
        // Kinds with any bit of 0x22 set may not be split below one day (86,400,000 ms); all
        // others stop at one minute (60,000 ms).
        if ((k & 0x22) != 0) {
            minWindow = 60L * 24L * 60L * 1000L;
        } else {
            minWindow = 60L * 1000L;
        }
        // A window at or below the minimum, or one with end before start, yields an empty list;
        // e.g. kind 0 with span 0..120000 and label "x" splits at 60000 into "x:L" and "x:R".
        if (endMs - startMs <= minWindow) {
            return Collections.emptyList();
        }
        // Halving the span before adding start avoids the overflow that startMs + endMs could
        // cause.
        long midPoint = ((endMs - startMs) / 2L) + startMs;
        String leftLabel = label + ":L";
        TimeWindow left = new TimeWindow(k, startMs, midPoint, leftLabel);
        TimeWindow right = new TimeWindow(kind, midPoint, endMs, label + ":R");
        Object[] items = new Object[]{left, right};
        ArrayList list = new ArrayList(2);

        Object item;
        for (int i = 0; i < 2; i = HashUtil.addAndAdvance(item, list, item, i, 1)) {
            item = items[i];
        }
        // The returned list cannot be modified.
        return Collections.unmodifiableList(list);
    }

    public final String toString() {
        Object[] values = new Object[]{kind, startMs, endMs, label};
        // Names pair with values by position, giving e.g. TimeWindow[a=1, b=0, c=60000, d=x].
        String string = "a;b;c;d";
        String[] names = string.length() == 0 ? new String[0] : string.split(";");
        int i = 0;

        StringBuilder builder = new StringBuilder(TimeWindow.class.getSimpleName());
        builder.append("[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
