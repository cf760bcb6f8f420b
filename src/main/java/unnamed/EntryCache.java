/*
 * Keeps up to five recent Bundle entries keyed by string, each stamped with a time and an
 * increasing sequence number, and drops them once they are more than 60000 ms old. put adds or
 * replaces entries, fetchOnce runs a task for one exact entry and consumes it on success, and
 * setToken wipes everything when the token changes. All state is guarded by the instance monitor;
 * evictExpired takes no lock itself and is only called here from inside synchronized code.
 * activeKey marks an entry being dispatched, so hasEntry stays true while the task runs even if
 * the entry expires.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryCache {
    /**
     * Insertion-ordered, so the first entry is always the one put earliest; put relies on this
     * when trimming.
     */
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LongExtractor extractor;
    /**
     * When true, put ignores every call and only reports the current size.
     */
    public boolean disabled;
    /**
     * Last sequence number handed out; it starts at 0, so the first record gets 1.
     */
    public long counter;
    public String activeKey;
    public String token;

    public EntryCache(LongExtractor extractor) {
        this.extractor = extractor;
    }

    /**
     * Returns true only for a non-blank token equal to the stored one, keeping entries. For
     * example, "abc" after "abc" returns true, while "  " clears the entries, stores null and
     * returns false.
     */
    public final boolean setToken(String value) {
        synchronized (this) {
            boolean hasText = false;
            if (value != null) {
                int length = value.length();
                int codePoint;
                // Steps by code point so a surrogate pair is tested as one character.
                for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                    codePoint = value.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        hasText = true;
                        break;
                    }
                }
            }
            if (hasText && value.equals(this.token)) {
                return true;
            }
            // a new or blank token invalidates all cached entries
            this.entries.clear();
            this.token = hasText ? value : null;
            return false;
        }
    }

    public final synchronized boolean hasEntry(long now) {
        this.evictExpired(now);
        return this.activeKey != null || !this.entries.isEmpty();
    }

    /**
     * Returns -1 when nothing survives eviction, otherwise the smallest 60001 minus age. For
     * example, ages 10000 and 50000 give min(50001, 10001) = 10001.
     */
    public final synchronized long getRemainingTime(long now) {
        this.evictExpired(now);
        long remaining = Long.MAX_VALUE;
        for (StageRecord record : (Collection<StageRecord>) this.entries.values()) {
            remaining = Math.min(remaining, 60001L - (now - record.timestamp));
        }
        return this.entries.isEmpty() ? -1L : remaining;
    }

    // drops entries older than a minute or stamped in the future
    public final void evictExpired(long now) {
        Iterator iterator = this.entries.entrySet().iterator();

        while (true) {
            long age;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                // Ages from 0 to 60000 inclusive are kept: age 60000 survives, while 60001 or a
                // negative age is removed.
                age = now - ((StageRecord) ((Map.Entry) iterator.next()).getValue()).timestamp;
            } while (age >= 0L && age <= 60000L);

            iterator.remove();
        }
    }

    /**
     * Returns the entry count after the call; an empty key or a disabled cache changes nothing. An
     * existing entry wins only if its extracted value is strictly greater, so equal values are
     * replaced.
     */
    public final synchronized int put(String key, Bundle bundle, long now, boolean flag) {
        if (this.disabled) {
            return this.entries.size();
        } else if (key.isEmpty()) {
            return this.entries.size();
        } else {
            this.evictExpired(now);
            StageRecord existing = (StageRecord) this.entries.get(key);
            if (existing != null && this.extractor.applyAsLong(existing.bundle) > this.extractor.applyAsLong(bundle)) {
                return this.entries.size();
            } else {
                // Removing first moves a replaced key to the end of insertion order, so it counts
                // as newest when trimming.
                this.entries.remove(key);
                long previous = this.counter;
                this.counter = 1L + previous;
                this.entries.put(key, new StageRecord(key, bundle, now, flag, 1L + previous));

                // keep at most five entries, dropping the oldest first
                while (this.entries.size() > 5) {
                    // Each pass removes the map's first entry, the earliest still present.
                    Iterator iterator = this.entries.entrySet().iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }

                return this.entries.size();
            }
        }
    }

    /**
     * The task runs without holding the lock, between two locked steps. If the entry has expired
     * or its sequence no longer matches, the call returns GONE and the task is never run.
     */
    public final DispatchResult fetchOnce(StageRecord record, long now, DisconnectNotifyTask task) {
        synchronized (this) {
            this.evictExpired(now);
            StageRecord current = (StageRecord) this.entries.get(record.key);
            if (current == null || current.sequence != record.sequence) {
                return DispatchResult.GONE;
            }
            this.activeKey = record.key;
        }

        DispatchResult result;
        try {
            result = (DispatchResult) task.get();
        } catch (Throwable error) {
            synchronized (this) {
                // Clears activeKey before rethrowing so hasEntry does not stay true; the entry
                // itself is left in place.
                this.activeKey = null;
            }
            throw error;
        }

        synchronized (this) {
            this.activeKey = null;
            StageRecord current = (StageRecord) this.entries.get(record.key);
            // the entry is consumed unless the dispatch failed or the entry was replaced meanwhile
            if (result != DispatchResult.FAILED && current != null && current.sequence == record.sequence) {
                this.entries.remove(record.key);
            }
        }
        return result;
    }
}
