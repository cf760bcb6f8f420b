/*
 * Value key that pairs an IBinder with a HistoryBounds tag, for use in hashed collections.
 */
package unnamed;

import android.os.IBinder;

public final class BinderKey extends GeneralUtils {
    public final IBinder binder;
    public final HistoryBounds tag;

    public BinderKey(IBinder binder, HistoryBounds tag) {
        super();
        this.binder = binder;
        this.tag = tag;
    }

    /**
     * Equal only when both binder and tag are equal. A null binder or tag throws
     * NullPointerException here and in hashCode.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof BinderKey)) {
            return false;
        }
        BinderKey binderKey = (BinderKey) other;
        return this.binder.equals(binderKey.binder) && this.tag.equals(binderKey.tag);
    }

    public final int hashCode() {
        // Combines the binder hash times 31 plus the tag hash, so equal keys hash alike.
        return this.tag.hashCode() + (this.binder.hashCode() * 31);
    }

    public final String toString() {
        // Field labels come from splitting the constant and are paired by index with these values,
        // giving text like BinderKey[a=..., b=...].
        Object[] values = {this.binder, this.tag};
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder((BinderKey.class).getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
