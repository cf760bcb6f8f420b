/*
 * Maps an ExpiryRow to its enabledExpiry when the map marks the row's key as enabled, and to
 * its expiry otherwise.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.ToLongFunction;

public final class EnabledExpiryFunction implements ToLongFunction {
    public final HashMap enabledByKey;

    public EnabledExpiryFunction(HashMap hashMap) {
        this.enabledByKey = hashMap;
    }

    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object obj) {
        ExpiryRow exclusionRow = (ExpiryRow) obj;
        // The key must be present in the map. A missing entry yields null, and unboxing it throws
        // NullPointerException.
        return ((Boolean) this.enabledByKey.get(exclusionRow.key)).booleanValue() ? exclusionRow.enabledExpiry : exclusionRow.expiry;
    }
}
