/*
 * Records a scheduled job: its tag, its delay in milliseconds, whether it repeats, and the
 * ScheduledFuture that controls it. Two records are equal only when all four fields match, with
 * tag and future compared through Objects.equals.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask extends RecordBase {
    public final String tag;

    public final long delayMillis;

    public final boolean repeating;

    public final ScheduledFuture future;

    public ScheduledTask(String tag, long delayMillis, boolean repeating, ScheduledFuture future) {
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.repeating = repeating;
        this.future = future;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ScheduledTask) {
            ScheduledTask other = (ScheduledTask) o;
            return repeating == other.repeating
                    && delayMillis == other.delayMillis
                    && Objects.equals(tag, other.tag)
                    && Objects.equals(future, other.future);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is chained from repeating, then delayMillis, then tag, using the shared mixing
        // helpers. The future's hash is added last, and a null future contributes 0.
        int result = RecordBase.mixLong(Boolean.hashCode(repeating) * 31, 31, delayMillis);
        result = StringOps.mixString(tag, result, 31);
        return Objects.hashCode(future) + result;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[4];
        int i = 0;
        values[0] = tag;
        values[1] = delayMillis;
        values[2] = repeating;
        values[3] = future;
        String[] names;
        // The labels come from splitting a;b;c;d. A repeating task with a 500 ms delay therefore
        // prints as ScheduledTask[a=<tag>, b=500, c=true, d=<future>].
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder(ScheduledTask.class.getSimpleName());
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
