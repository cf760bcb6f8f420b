/*
 * The journal of live cards shown on watches (LiveWindowController): each card's close identity,
 * saved as the "cards" string set of the live-cards preferences before the card is sent, so that
 * cards left by a previous run can still be closed. Cards read back at start are pending closes.
 * A card leaves the journal only once its close was delivered (markClosed). The recovery fields
 * are the controller's backoff for sending pending closes to one watch (recoveryKey).
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CardRegistry {
    /** Journalled cards (CloseIdentity). */
    public final LinkedHashSet cards = new LinkedHashSet();
    /** Journalled cards whose close is still to be sent (CloseIdentity). */
    public final LinkedHashSet pendingCloses = new LinkedHashSet();
    /** Saves the journal: a HookDispatcher whose target is the live-cards preferences. */
    public final HookDispatcher store;
    public String recoveryKey;
    public int recoveryAttempts;
    public long nextRecoveryAt;

    public CardRegistry(Set<String> saved, HookDispatcher store) {
        this.store = store;
        for (String line : saved) {
            CloseIdentity id = decode(line);
            if (id != null) {
                cards.add(id);
                pendingCloses.add(id);
            }
        }
    }

    /** digest|package|id|event, the form the journal keeps. */
    public static String encode(CloseIdentity id) {
        return id.digest + "|" + id.token + "|" + id.sizeLimit + "|" + id.mode;
    }

    /** A journal line back as an identity; null for a line that is not one. */
    public static CloseIdentity decode(String line) {
        String[] parts = line == null ? new String[0] : line.split("\\|", -1);
        if (parts.length != 4) {
            return null;
        }
        try {
            return new CloseIdentity(Integer.parseInt(parts[2]), parts[0], parts[1], parts[3]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final boolean save() {
        HashSet<String> lines = new HashSet<>();
        for (Object id : cards) {
            lines.add(encode((CloseIdentity) id));
        }
        return ((SharedPreferences) store.target).edit().putStringSet("cards", lines).commit();
    }

    /** Journals the card before it is sent; false when it could not be saved (nothing is sent). */
    public final synchronized boolean register(CloseIdentity id) {
        if (cards.contains(id) && !pendingCloses.contains(id)) {
            return true;
        }
        boolean added = cards.add(id);
        pendingCloses.remove(id);
        if (save()) {
            return true;
        }
        if (added) {
            cards.remove(id);
        }
        return false;
    }

    /** The card's close was delivered: it leaves the journal; false when that was not saved. */
    public final synchronized boolean markClosed(CloseIdentity id) {
        pendingCloses.remove(id);
        if (!cards.remove(id)) {
            return true;
        }
        if (save()) {
            return true;
        }
        cards.add(id);
        pendingCloses.add(id);
        return false;
    }

    /** Queues a journalled card's close for recovery; true once nothing of it is left unqueued. */
    public final synchronized boolean requestClose(CloseIdentity id) {
        if (cards.contains(id)) {
            pendingCloses.add(id);
        }
        return true;
    }

    public final synchronized boolean hasPendingCloses(String watchKey) {
        for (Object id : pendingCloses) {
            if (watchKey.equals(((CloseIdentity) id).digest)) {
                return true;
            }
        }
        return false;
    }

    /** Takes back a reservation whose card was never sent: it leaves the journal without a close. */
    public final synchronized boolean release(CloseIdentity id) {
        pendingCloses.remove(id);
        if (!cards.remove(id)) {
            return true;
        }
        if (save()) {
            return true;
        }
        cards.add(id);
        return false;
    }
}
