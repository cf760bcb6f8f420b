/*
 * A hash key that pairs a device id with a NotificationInvoker. equals compares the id by value
 * and the kind by reference, and hashCode follows the same fields.
 */
package unnamed;

import java.util.Objects;

public final class PanelCacheKey extends GeneralUtils {
    public final String deviceId;
    public final NotificationInvoker kind;

    public PanelCacheKey(String deviceId, NotificationInvoker kind) {
        this.deviceId = deviceId;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object value) {
        return value instanceof PanelCacheKey k && Objects.equals(deviceId, k.deviceId) && kind == k.kind;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × hash(deviceId) + kind.hashCode(). A null deviceId hashes to 0, but a null
        // kind throws a NullPointerException.
        int hash = Objects.hashCode(deviceId) * 31;
        return kind.hashCode() + hash;
    }

    @Override
    public final String toString() {
        Object[] values = {deviceId, kind};
        // Fields are labelled "a" and "b" in declared order, giving PanelCacheKey[a=<deviceId>,
        // b=<kind>].
        String names = "a;b";
        String[] keys = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder(PanelCacheKey.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
