/*
 * LiveCardManager's index of smart-services cards: the records of pushed cards by card key, the
 * cards published by the last refresh by key, the published cards of
 * widgets that went away (expiring, until a refresh drops them) and the keys whose removal is
 * still to be sent.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CardEventIndex {
    public final LinkedHashMap<String, SyncRecord> records = new LinkedHashMap<>();
    public final LinkedHashMap<String, LiveWindowPayload> published = new LinkedHashMap<>();
    public final HashMap<String, CardSnapshot> expiring = new HashMap<>();
    public final ArrayDeque<String> removedKeys = new ArrayDeque<>();

    /** Two payloads are the same card when the package, event and business agree. */
    public static boolean sameCard(LiveWindowPayload a, LiveWindowPayload b) {
        return Objects.equals(a.packageName, b.packageName) && Objects.equals(a.event, b.event)
                && Objects.equals(a.business, b.business);
    }

    /**
     * Marks the record as used where it stands: it moves no entry, so LiveCardManager.refresh may
     * touch each record while it walks the map (refresh touches all of them in their order, so a
     * move to the end would leave that order as it was anyway).
     */
    public final void touch(SyncRecord record) {
    }

    /**
     * Forgets every record of the widget: their cards' keys are returned for removal, and the
     * published cards they stood for wait in expiring.
     */
    public final List<String> forgetSource(IndexedName source, long now) {
        ArrayList<String> gone = new ArrayList<>();
        for (Iterator<Map.Entry<String, SyncRecord>> it = records.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, SyncRecord> entry = it.next();
            SyncRecord record = entry.getValue();
            if (!source.equals(record.source)) {
                continue;
            }
            it.remove();
            gone.add(entry.getKey());
            LiveWindowPayload card = record.targetKey == null ? null : published.get(record.targetKey);
            if (card != null) {
                expiring.put(record.targetKey, new CardSnapshot(card, now));
            }
        }
        return gone;
    }

    /** The keys whose removal is due, taken out. */
    public final List<String> drainRemoved() {
        ArrayList<String> out = new ArrayList<>(removedKeys);
        removedKeys.clear();
        return out;
    }
}
