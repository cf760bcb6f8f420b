/*
 * Matches the items that belong to one key, by kind: 0 an alarm whose name is the key
 * (ClockServiceHook), 4 a registered card of the watch with that identity digest, 6 a delivery
 * member and 7 a pick-up member with that source key, 8 a task entry (source key -> StyleKey)
 * under that key, 9 and 10 a task entry of that task group.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class ContainsMatcher implements Predicate<Object> {
    public final String key;
    public final byte kind;

    public ContainsMatcher(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        switch (kind) {
            case 0:
                return key.equals(((TextRecord) item).name);
            case 4:
                return key.equals(((CloseIdentity) item).digest);
            case 6:
                return key.equals(((TrackedDelivery) item).key);
            case 7:
                return key.equals(((TrackedPickup) item).key);
            case 8:
                return key.equals(((Map.Entry) item).getKey());
            default:
                return key.equals(((StyleKey) item).sourceKey);
        }
    }
}
