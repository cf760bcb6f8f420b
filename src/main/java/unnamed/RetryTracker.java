/*
 * LiveWindowController's delivery ledger for UMS and DAEMON cards: entries by source key (closes
 * of a card stand under closeKey). A failed send backs off 1, 2, 4 s; after 4 failed attempts an
 * entry is unconfirmed, and the controller asks the card registry to close it instead. At most 64
 * entries are tracked; submit refuses a new card beyond that. connected mirrors the watch
 * connection, and sequence numbers every (re-)arming of an entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RetryTracker {
    public static final int CAPACITY = 64;
    public static final int MAX_ATTEMPTS = 4;

    /** Tracker key -> RetryEntry. */
    public final LinkedHashMap entries = new LinkedHashMap();
    public boolean connected = true;
    public long sequence;

    /** The key a card's close is queued under, apart from the card's own entry. */
    public static String closeKey(LiveWindowPayload event) {
        return "close:" + event.packageName + "\u0000" + event.sourceKey;
    }

    /**
     * Records the payload as to be sent under its source key. A new key is due now; a known key
     * keeps its backoff. False when a new key finds the tracker full.
     */
    public final boolean submit(LiveWindowPayload event, long now) {
        RetryEntry entry = (RetryEntry) entries.get(event.sourceKey);
        if (entry == null) {
            if (entries.size() >= CAPACITY) {
                return false;
            }
            entries.put(event.sourceKey, new RetryEntry(event, ++sequence, now));
            return true;
        }
        entry.event = event;
        entry.pending = true;
        entry.sequence = ++sequence;
        entry.lastSeenAt = now;
        return true;
    }

    /** Queues a close under key, due now. */
    public final void scheduleClose(long now, LiveWindowPayload close, String key) {
        entries.put(key, new RetryEntry(close, ++sequence, now));
    }

    /**
     * The result of one send. A delivered close ends its entry; a delivered create or update is
     * no longer pending. A failed send counts an attempt and backs off. Results for an entry that
     * was re-armed meanwhile (another sequence) are ignored.
     */
    public final void onSubmitted(PendingEvent sent, boolean delivered, long now) {
        RetryEntry entry = (RetryEntry) entries.get(sent.key);
        if (entry == null || entry.sequence != sent.sequence) {
            return;
        }
        if (delivered) {
            if (sent.event.operation == 2) {
                entries.remove(sent.key);
                return;
            }
            entry.lastSubmitted = sent.event;
            entry.pending = false;
            entry.attempts = 0;
            return;
        }
        entry.attempts++;
        entry.nextAttemptAt = now + (1000L << Math.min(entry.attempts - 1, 2));
    }

    /** Pending entries that used up their attempts while connected, as due events. */
    public final ArrayList unconfirmed() {
        ArrayList out = new ArrayList();
        for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            RetryEntry entry = (RetryEntry) e.getValue();
            if (entry.pending && !entry.stale && entry.attempts >= MAX_ATTEMPTS) {
                out.add(new PendingEvent(entry.sequence, entry.event, (String) e.getKey()));
            }
        }
        return out;
    }
}
