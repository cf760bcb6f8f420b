/*
 * TaskRegistry.removeMatching's filter over its task entries (source key -> StyleKey): an entry
 * that the predicate selects is removed and its task group key kept in groups, so that each
 * touched group is closed or handed to another member.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class RemovalFilter implements Predicate<Object> {
    public final Predicate predicate;
    public final Set<Object> groups;
    public final byte kind;

    public RemovalFilter(Predicate predicate, Set groups, byte kind) {
        this.predicate = predicate;
        this.groups = groups;
        this.kind = kind;
    }

    @Override
    public boolean test(Object entry) {
        if (!predicate.test(entry)) {
            return false;
        }
        groups.add(((StyleKey) ((Map.Entry) entry).getValue()).sourceKey);
        return true;
    }
}
