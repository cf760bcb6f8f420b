/*
 * Immutable value holding one notification's key, extras bundle, post time, active and sticky
 * flags and an elapsed time. equals and hashCode both cover all six fields, and hashCode folds
 * them in one fixed order through the GeneralUtils and HashSupport mixing helpers.
 */
package unnamed;

import android.os.Bundle;

public final class NotifyRecord extends GeneralUtils {

    public final String key;

    public final Bundle extras;

    public final long postTime;

    public final boolean active;

    public final boolean sticky;

    public final long elapsed;

    public NotifyRecord(String key, Bundle extras, long postTime, boolean active, boolean sticky, long elapsed) {

        this.key = key;

        this.extras = extras;

        this.postTime = postTime;

        this.active = active;

        this.sticky = sticky;

        this.elapsed = elapsed;

    }

    @Override

    public boolean equals(Object o) {

        if (!(o instanceof NotifyRecord)) {

            return false;

        }

        NotifyRecord other = (NotifyRecord) o;

        // The four primitive fields are compared first. key and extras are then dereferenced
        // directly, so a record built with a null key or null extras throws NullPointerException
        // here.
        return active == other.active
                && sticky == other.sticky
                && postTime == other.postTime
                && elapsed == other.elapsed
                && key.equals(other.key)
                && extras.equals(other.extras);

    }

    @Override

    public int hashCode() {

        // Starts from active's hash times 31, folds in sticky, postTime and elapsed in that order,
        // then mixes in the key, and finally adds the extras hash.
        int h = GeneralUtils.mixLong(
                GeneralUtils.mixLong(GeneralUtils.mixBoolean(Boolean.hashCode(active) * 31, 31, sticky), 31, postTime),
                31, elapsed);

        h = HashSupport.mixString(key, h, 31);

        return extras.hashCode() + h;

    }

    @Override

    public String toString() {

        // Produces NotifyRecord[a=key, b=extras, c=postTime, d=active, e=sticky, f=elapsed],
        // labelling the values a to f in constructor order.
        Object[] values = new Object[6];

        values[0] = key;

        values[1] = extras;

        values[2] = postTime;

        values[3] = active;

        values[4] = sticky;

        values[5] = elapsed;

        String[] names;

        if ("a;b;c;d;e;f".length() == 0) {

            names = new String[0];

        } else {

            names = "a;b;c;d;e;f".split(";");

        }

        StringBuilder builder = new StringBuilder(NotifyRecord.class.getSimpleName());

        builder.append("[");

        for (int i = 0; i < names.length; i++) {

            builder.append(names[i]);

            builder.append("=");

            builder.append(values[i]);

            // Only pairs before the last get a trailing comma, so the output never ends with a
            // separator.
            if (i != names.length - 1) {

                builder.append(", ");

            }

        }

        return builder.append("]").toString();

    }

}
