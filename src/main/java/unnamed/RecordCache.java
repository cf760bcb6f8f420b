/*
 * Per-package cache of notification records, scoped to one current user. putRecord files a record
 * under its package through getOrCreateEntry. That method prunes expired entries, checks the key
 * and revision, resets an entry when a newer revision arrives, and caps the map at 256 packages.
 * getCachedRecords and containsRecord return records only for the current user, the matching
 * revision, and a fetch time less than a day old. setUser bumps revision and empties every entry's
 * records when the user changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class RecordCache {
    public String currentUser;
    public final LinkedHashMap entries = new LinkedHashMap();
    public long lastTimestamp;
    public long revision;

    public final boolean containsRecord(NotificationIdentity statusBarNotification, long criticalTimeMillis, String userSerial, long now) {
        boolean contains;
        synchronized (this) {
            // The second argument goes in as criticalTimeMillis and now as ttlMillis. A record
            // therefore counts only if an equal one sits in a fresh, complete entry of exactly
            // that revision.
            contains = getCachedRecords(criticalTimeMillis, now, statusBarNotification.packageName, userSerial).contains(statusBarNotification);
        }
        return contains;
    }

    public final synchronized List getCachedRecords(long criticalTimeMillis, long ttlMillis, String packageName, String userSerial) {
        if (userSerial != null) {
            if (userSerial.equals(this.currentUser)) {
                CacheEntry cacheEntry = (CacheEntry) this.entries.get(packageName);
                // 86400000 ms is 24 hours, so an entry fetched at 1000 is served while ttlMillis
                // is below 86401000. The records are copied into a new list, so later changes to
                // the entry do not reach the caller.
                if (cacheEntry != null && cacheEntry.complete && cacheEntry.revision == criticalTimeMillis && ttlMillis - cacheEntry.fetchedAt < 86400000) {
                    return new ArrayList(cacheEntry.records.values());
                }
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    public final synchronized boolean hasNewerEntry(String packageName, long revision) {
        CacheEntry cacheEntry = (CacheEntry) this.entries.get(packageName);
        if (cacheEntry == null) {
            return false;
        }
        long index = cacheEntry.revision;
        // Newer means a strictly higher revision, or the same revision already marked complete.
        // For example, 5 against an incomplete 5 gives false.
        return index > revision || (index == revision && cacheEntry.complete);
    }

    public final CacheEntry getOrCreateEntry(int type, long revision, long ttlMillis, String packageName) {
        LinkedHashMap linkedHashMap = this.entries;
        // Runs with no lock of its own, so it relies on its caller holding this object's lock, as
        // putRecord does. Entries matched by ElapsedFilter(ttlMillis, 7) are removed before any
        // lookup.
        linkedHashMap.entrySet().removeIf(new ElapsedFilter(ttlMillis, (byte) 7));
        // Rejects a null or empty package name, a name longer than 1024 characters, and a revision
        // of 0 or less by returning null; pruning has already run by then.
        if (packageName != null && !packageName.isEmpty() && packageName.length() <= 1024 && revision > 0) {
            CacheEntry cacheEntry = (CacheEntry) linkedHashMap.get(packageName);
            if (cacheEntry != null) {
                long criticalTimeMillis = cacheEntry.revision;
                // An older incoming revision, or a different type for the package, is refused with
                // null. An equal revision keeps everything. A newer revision marks the entry
                // incomplete and clears pendingIds but keeps its records.
                if (criticalTimeMillis > revision || cacheEntry.type != type) {
                    return null;
                }
                if (criticalTimeMillis < revision) {
                    cacheEntry.revision = revision;
                    cacheEntry.complete = false;
                    cacheEntry.pendingIds.clear();
                }
            } else {
                cacheEntry = new CacheEntry(type, revision, ttlMillis);
                linkedHashMap.put(packageName, cacheEntry);
            }
            // fetchedAt is refreshed on every accepted call, which restarts the one-day window
            // used by getCachedRecords.
            cacheEntry.fetchedAt = ttlMillis;
            // Evict the oldest entries beyond the size limit
            while (linkedHashMap.size() > 256) {
                // The map iterates in insertion order, so the first key is the package inserted
                // earliest.
                linkedHashMap.remove(linkedHashMap.keySet().iterator().next());
            }
            return cacheEntry;
        }
        return null;
    }

    public final void putRecord(NotificationIdentity statusBarNotification, String userSerial, long now) {
        synchronized (this) {
            // Records for any user other than the current one are dropped. A null userSerial
            // throws NullPointerException here.
            if (!userSerial.equals(this.currentUser)) {
                return;
            }
            CacheEntry cacheEntry = (CacheEntry) this.entries.get(statusBarNotification.packageName);
            // The revision passed on never drops below the entry's own. An entry at 50 with a
            // record at 40 stays at 50, so getOrCreateEntry does not reject the record as older.
            long criticalTimeMillis = cacheEntry == null ? statusBarNotification.timestamp : Math.max(cacheEntry.revision, statusBarNotification.timestamp);
            String key = statusBarNotification.packageName;
            CacheEntry target = getOrCreateEntry(statusBarNotification.iconResId, criticalTimeMillis, now, key);
            if (target == null) {
                return;
            }
            NotificationIdentity notificationIdentity = (NotificationIdentity) target.records.get(statusBarNotification.flags);
            if (notificationIdentity != null) {
                // An existing record under the same flags key is replaced only by one at least as
                // new. A new key is refused once the entry already holds 4 records.
                if (notificationIdentity.timestamp > statusBarNotification.timestamp) {
                    return;
                }
            } else if (target.records.size() >= 4) {
                return;
            }
            target.records.put(statusBarNotification.flags, statusBarNotification);
            // A new or changed record removes its flags from pendingIds. Putting an equal record
            // again leaves pendingIds untouched.
            if (!statusBarNotification.equals(notificationIdentity)) {
                target.pendingIds.remove(Integer.valueOf(statusBarNotification.flags));
            }
        }
    }

    public final synchronized void setUser(String userSerial) {
        // revision grows when switching from one user to a different one, and whenever null is
        // passed, even if the user was already null. It does not grow on the first assignment from
        // null to a user.
        if (userSerial != null) {
            String previous = this.currentUser;
            if (previous != null && !previous.equals(userSerial)) {
                this.revision++;
            }
        } else {
            this.revision++;
        }
        // An actual change of user empties every entry's records and pendingIds but keeps the
        // entries themselves, with their revisions and types.
        if (!Objects.equals(this.currentUser, userSerial)) {
            this.currentUser = userSerial;
            for (CacheEntry cacheEntry : (Collection<CacheEntry>) this.entries.values()) {
                cacheEntry.records.clear();
                cacheEntry.pendingIds.clear();
            }
        }
    }
}
