/*
 * OrderBatcher.drainMatching's filter over its members (kind 0 delivery members, 1 pick-up
 * members): a member that the predicate selects leaves its group, whose key and group are kept
 * in collected (in order) so that the drain can close or resend each touched group.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class GroupCollector implements Predicate<Object> {
    public final Predicate predicate;
    public final Map<Object, Object> collected;
    public final byte kind;

    public GroupCollector(Predicate predicate, Map collected, byte kind) {
        this.predicate = predicate;
        this.collected = collected;
        this.kind = kind;
    }

    @Override
    public boolean test(Object member) {
        if (!predicate.test(member)) {
            return false;
        }
        if (kind == 0) {
            TrackedDelivery delivery = (TrackedDelivery) member;
            delivery.group.entries.remove(delivery.key);
            collected.put(delivery.group.key, delivery.group);
        } else {
            TrackedPickup pickup = (TrackedPickup) member;
            pickup.group.entries.remove(pickup.key);
            collected.put(pickup.group.key, pickup.group);
        }
        return true;
    }
}
