/*
 * Keeps one map, entries, in one of three modes that each instance must stick to, since every
 * method casts the values to its own type: RepeatRecord values for repeat counting, Long last-pass
 * times for rate limiting, or PendingRequest values for staging payloads. In the payload mode,
 * submit creates, updates or finishes an entry and parks updates that arrive too early in next.
 * nextDueDelay tells how long until the earliest parked update may go out, and collectDue releases
 * it. The drain methods remove entries and return payloads re-tagged with operation 2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RepeatThrottle {

    /**
     * In insertion order unless built with kind 1, so the first iterator entry is the one that
     * eviction and trimming drop first.
     */
    public LinkedHashMap entries;

    public RepeatThrottle(byte kind) {
        switch (kind) {
            case 1:
                // Access order means get moves a key to the end, so the eldest entry is the least
                // recently read rather than the first inserted; any other kind keeps insertion
                // order.
                entries = new LinkedHashMap<>(0, 0.75f, true);
                break;
            default:
                entries = new LinkedHashMap<>();
                break;
        }
    }

    /**
     * Builds a timer payload with fixed text fields; only the source key varies between calls.
     */
    public static LiveWindowPayload clockTimerPayload(String key) {
        return new LiveWindowPayload(
                "CLOCK_TIMER",
                key,
                "com.coloros.alarmclock",
                "\u5012\u8ba1\u65f6",
                "",
                "\u5012\u8ba1\u65f6",
                "",
                "PICK_UP",
                0,
                2
        );
    }

    public static void appendRepeatNote(ArrayList out, String key, RepeatRecord record) {
        // A record seen only once adds nothing; key "a" with count 3 adds "a repeated=3
        // window=120s", matching the 120000 ms window used in drainExpired.
        if (record.count > 0) {
            out.add(key + " repeated=" + record.count + " window=" + 120 + "s");
        }
    }

    /**
     * Returns the lines to emit: first the notes of records that just expired, then the key itself
     * if it is new. A repeat only raises the count, capped at 999999, and never changes the
     * record's time, so its window still runs from first sight.
     */
    public final ArrayList recordOccurrence(String key, long now) {
        ArrayList out = drainExpired(now, false);
        LinkedHashMap map = entries;
        RepeatRecord record = (RepeatRecord) map.get(key);
        if (record != null) {
            record.count = Math.min(999999, record.count + 1);
            return out;
        }
        // Evict the oldest record once the map is full
        if (map.size() == 64) {
            // Emits the evicted record's repeat note before removing it, so its count still
            // reaches the output.
            Map.Entry eldest = (Map.Entry) map.entrySet().iterator().next();
            appendRepeatNote(out, (String) eldest.getKey(), (RepeatRecord) eldest.getValue());
            map.remove(eldest.getKey());
        }
        map.put(key, new RepeatRecord(now));
        out.add(key);
        return out;
    }

    /**
     * Milliseconds until the earliest parked update may go out: the hold time (900 for flashback,
     * 2500 otherwise) minus the time since startTime, floored at 0. E.g. startTime 1000 and now
     * 2000 give 1500. Returns -1 when nothing is parked.
     */
    public final synchronized long nextDueDelay(long now) {
        long next = Long.MAX_VALUE;
        for (PendingRequest entry : (Collection<PendingRequest>) entries.values()) {
            if (entry.next == null) continue;
            long min = entry.next.isGameFlashback() ? 900L : 2500L;
            next = Math.min(next, Math.max(0L, entry.startTime + min - now));
        }
        return next == Long.MAX_VALUE ? -1L : next;
    }

    /**
     * Returns true when sourceKey last passed less than interval seconds ago; otherwise it stores
     * now and lets the item through. Non-positive intervals, empty keys, full-text, call-type,
     * alarm and navigation items always pass and leave no record. E.g. interval 5, last pass
     * 10000, now 13000: 3000 < 5000, so it is throttled; at 16000 it passes and the stored time
     * becomes 16000.
     */
    public final synchronized boolean shouldThrottle(int interval, String sourceKey, String packageName, boolean isCall, boolean isGroup, boolean isFulltext, boolean isNavigation, long now) {
        if (interval <= 0) return false;
        if (sourceKey == null || sourceKey.isEmpty()) return false;
        boolean isExempt = isFulltext
                || WatchLinkUtils2.isCallType(packageName, isCall, isGroup)
                || "com.coloros.alarmclock".equals(sourceKey)
                || "alarm".equals(packageName);
        if (isExempt) return false;
        if (isNavigation) return false;
        // The long literal makes the product long, so large intervals can't overflow int.
        long intervalMs = interval * 1000L;
        Long lastTime = (Long) entries.get(sourceKey);
        // A now earlier than the stored time is never throttled and replaces the stored time.
        if (lastTime != null && now >= lastTime && (now - lastTime) < intervalMs) {
            return true;
        }
        // Removing before putting moves the key to the end even in insertion order, so the front
        // always holds the least recently passed keys for trimOld.
        entries.remove(sourceKey);
        entries.put(sourceKey, now);
        trimOld(now, intervalMs);
        return false;
    }

    /**
     * Acts only above 128 keys: it first drops entries outside the window or in the future, then
     * removes from the front until exactly 128 remain.
     */
    public final void trimOld(long now, long intervalMs) {
        LinkedHashMap m = entries;
        if (m.size() > 128) {
            Iterator it = m.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry me = (Map.Entry) it.next();
                Long time = (Long) me.getValue();
                if (now < time || (now - time) >= intervalMs) {
                    it.remove();
                }
            }
            while (m.size() > 128) {
                Iterator iter = m.keySet().iterator();
                if (!iter.hasNext()) break;
                iter.next();
                iter.remove();
            }
        }
    }

    /**
     * Returns the last sent payload re-tagged with operation 2, or null for an empty or unknown
     * key; a parked update is dropped unsent.
     */
    public final synchronized LiveWindowPayload removeAndFinish(String sourceKey) {
        if (sourceKey == null || sourceKey.isEmpty()) return null;
        PendingRequest entry = (PendingRequest) entries.remove(sourceKey);
        return entry != null ? entry.prev.withOperation(2) : null;
    }

    /**
     * Returns the payload to send now, or null when it is absorbed. A new key is sent with
     * operation 0 unless 8 entries already exist, in which case it is refused. For a known key, a
     * digest equal to the last sent one cancels any parked update. A change that
     * NotificationComparer.b flags, or one arriving after the hold time, goes out at once with
     * operation 1. Anything else replaces next, so only the latest waits for collectDue.
     */
    public final synchronized LiveWindowPayload submit(LiveWindowPayload payload, long now) {
        if (payload == null) return null;
        if (payload.operation == 2) {
            return removeAndFinish(payload.sourceKey);
        }
        if (!payload.hasContent()) return null;
        String sourceKey = payload.sourceKey;
        String digest = payload.digest2();
        PendingRequest entry = (PendingRequest) entries.get(sourceKey);

        if (entry == null) {
            if (entries.size() >= 8) return null;
            LiveWindowPayload previous = payload.withOperation(0);
            LinkedHashMap map = entries;
            PendingRequest newEntry = new PendingRequest();
            newEntry.prev = previous;
            newEntry.id = digest;
            newEntry.startTime = now;
            newEntry.deadline = now;
            map.put(sourceKey, newEntry);
            return previous;
        }
        entry.deadline = Math.max(entry.deadline, now);
        if (digest.equals(entry.id)) {
            entry.next = null;
            return null;
        }
        boolean isFlashback = payload.isGameFlashback();
        boolean createOnly = NotificationComparer.b(entry.prev, payload);
        long interval = isFlashback ? 900L : 2500L;
        // E.g. last send at 10000 and a normal payload at 11000: 1000 < 2500, so it is parked
        // unless createOnly holds; at 12600 it is sent and the hold restarts.
        if (createOnly || (now - entry.startTime) >= interval) {
            entry.prev = payload.withOperation(1);
            entry.id = payload.digest2();
            entry.startTime = now;
            entry.next = null;
            return entry.prev;
        }
        entry.next = payload;
        return null;
    }

    /**
     * Releases each parked update whose hold time, chosen by that update's flashback flag, has
     * passed since the last send; it becomes the sent payload and the clock restarts, matching the
     * delay nextDueDelay reports.
     */
    public final synchronized ArrayList collectDue(long now) {
        ArrayList ready = new ArrayList();
        for (PendingRequest entry : (Collection<PendingRequest>) entries.values()) {
            if (entry.next == null) continue;
            long interval = entry.next.isGameFlashback() ? 900L : 2500L;
            if ((now - entry.startTime) < interval) continue;
            entry.prev = entry.next.withOperation(1);
            entry.id = entry.next.digest2();
            entry.startTime = now;
            entry.next = null;
            ready.add(entry.prev);
        }
        return ready;
    }

    /**
     * Removes records whose firstSeen is at least 120000 ms old or lies in the future, or every
     * record when force is set, and returns a note for each one that repeated.
     */
    public final ArrayList drainExpired(long now, boolean force) {
        ArrayList finishes = new ArrayList();
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            RepeatRecord entry = (RepeatRecord) me.getValue();
            boolean expired = force || now < entry.firstSeen || (now - entry.firstSeen) >= 120000L;
            if (expired) {
                appendRepeatNote(finishes, (String) me.getKey(), entry);
                it.remove();
            }
        }
        return finishes;
    }

    /**
     * Without force it returns an empty list and changes nothing; a null preserveKeys preserves no
     * key.
     */
    public final synchronized ArrayList drainPrefix(String prefix, Set preserveKeys, boolean force) {
        ArrayList finishes = new ArrayList();
        if (!force) return finishes;
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            String key = (String) me.getKey();
            if (!key.startsWith(prefix)) continue;
            if (preserveKeys != null && preserveKeys.contains(key)) continue;
            PendingRequest entry = (PendingRequest) me.getValue();
            finishes.add(entry.prev.withOperation(2));
            it.remove();
        }
        return finishes;
    }

    public final synchronized boolean contains(String sourceKey) {
        // A null key is reported absent and never reaches the map.
        return sourceKey != null && entries.containsKey(sourceKey);
    }

    public final synchronized ArrayList drainMatching(boolean force) {
        ArrayList finishes = new ArrayList();
        // removeIf passes each value to ThrottleDrain, which shares the finishes list and the
        // force flag, and removes the values it accepts.
        entries.values().removeIf(new ThrottleDrain(finishes, force));
        return finishes;
    }

    public final synchronized ArrayList drainAll() {
        ArrayList finishes = new ArrayList();
        // Same pattern as drainMatching, with FilterPredicate built with 7 deciding removals.
        entries.values().removeIf(new FilterPredicate(finishes, (byte) 7));
        return finishes;
    }

    /**
     * Leaves entries null, so every method needs the byte constructor.
     */
    public RepeatThrottle() {
    }

}
