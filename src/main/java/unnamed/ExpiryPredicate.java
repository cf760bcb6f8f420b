/*
 * Drops expired entries, by kind. Kind 5 (LiveWindowController's retry tracker): a delivered
 * entry (not pending) not seen for ten minutes. Kind 6 (NativePanelHook's panel tickets, map
 * entries of NamedTimestamp): a ticket issued more than 30 s ago, the time it stays valid.
 */
package unnamed;

import java.util.function.Predicate;

public final class ExpiryPredicate implements Predicate<Object> {
    public static final long DELIVERED_TTL_MS = 600000L;
    public static final long PANEL_TICKET_TTL_MS = 30000L;

    public final long now;
    public final byte kind;

    public ExpiryPredicate(long now, byte kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 5:
                RetryEntry entry = (RetryEntry) value;
                return !entry.pending && now - entry.lastSeenAt >= DELIVERED_TTL_MS;
            case 6:
                NamedTimestamp ticket = (NamedTimestamp) ((java.util.Map.Entry) value).getValue();
                return now - ticket.durationMillis > PANEL_TICKET_TTL_MS;
            default:
                throw new IllegalStateException("ExpiryPredicate kind " + kind + " is not joined");
        }
    }
}
