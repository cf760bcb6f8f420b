/*
 * Only `putIfAbsent` runs these checks; plain `put` and other insertions bypass them. A conflict
 * is recorded even though `putIfAbsent` keeps the first value.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

// Marks market package values under host package keys and records tracked keys put again with another value.
public final class SafeParamMap extends LinkedHashMap<String, Object> {
    public boolean flagged;
    public final HashSet<String> conflictKeys = new HashSet<>();

    @Override
    public final Object putIfAbsent(String key, Object value) {
        return putChecked(value, key);
    }

    public final Object putChecked(Object value, String key) {
        Set<String> hostKeys = NotificationParser.hostPackageKeys;
        if (hostKeys.contains(key) && value instanceof String && NotificationParser.isMarketPackage((String) value))
            flagged = true;
        if ((hostKeys.contains(key) || "orderId".equals(key)
                || NotificationParser.serviceIdKeys.contains(key)) && containsKey(key)) {
            // Values are compared as strings, so `orderId` 5 followed by "5" is no conflict, and
            // null equals "null".
            if (!String.valueOf(get(key)).equals(String.valueOf(value))) conflictKeys.add(key);
        }
        return super.putIfAbsent(key, value);
    }
}
