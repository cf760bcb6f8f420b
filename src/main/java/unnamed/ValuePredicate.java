/*
 * Predicate over the values of a live-window store, chosen by kind. Kind 8 matches a
 * PendingRequest whose wanted card (next) is not the one the watch holds (prev): a create, update
 * or close still to send, so the live sync runner has work (BooleanCheck2 kind 2).
 */
package unnamed;

import java.util.function.Predicate;

public final class ValuePredicate implements Predicate {
    public final byte kind;

    public ValuePredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 8: {
                PendingRequest request = (PendingRequest) value;
                return request.next != request.prev;
            }
            default:
                throw new IllegalStateException("ValuePredicate kind " + kind);
        }
    }
}
