/*
 * A predicate that accepts an item when its string key starts with prefix and is not in excluded.
 * kind selects how the key is read: 0 casts to TrackedDelivery, 1 to TrackedPickup, and any other
 * value to a Map.Entry with a String key. An argument of the wrong type for kind throws
 * ClassCastException.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.function.Predicate;

public final class PrefixFilter implements Predicate {
    public final byte kind;
    public final String prefix;
    public final HashSet excluded;

    public PrefixFilter(String prefix, HashSet excluded, byte kind) {
        this.kind = kind;
        this.prefix = prefix;
        this.excluded = excluded;
    }

    @Override
    public final boolean test(Object paramObject) {
        boolean bool;
        label38: {
            switch(this.kind) {
                case 0:
                    TrackedDelivery trackedDelivery = (TrackedDelivery)paramObject;
                    if (trackedDelivery.key.startsWith(this.prefix) && !this.excluded.contains(trackedDelivery.key)) {
                        bool = true;
                        break label38;
                    }
                    break;
                case 1:
                    TrackedPickup trackedPickup = (TrackedPickup)paramObject;
                    if (trackedPickup.key.startsWith(this.prefix) && !this.excluded.contains(trackedPickup.key)) {
                        bool = true;
                        break label38;
                    }
                    break;
                default:
                    Map.Entry entry = (Map.Entry)paramObject;
                    if (((String)entry.getKey()).startsWith(this.prefix) && !this.excluded.contains(entry.getKey())) {
                        bool = true;
                        break label38;
                    }
                    break;
            }
            // Reached only when the chosen branch did not match, because matches jump past it with
            // true. For example, prefix "a" accepts key "ab" unless "ab" is in excluded.
            bool = false;
        }
        return bool;
    }
}
