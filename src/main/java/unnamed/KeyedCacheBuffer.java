/*
 * Keeps at most 32 values under increasing ids, split between live entries and taken entries. Each
 * live entry inherits the buffer's current tag while that tag is valid. put adds entries,
 * takeIfMatch moves a live entry into the taken map, and drainExcept returns entries and resets
 * the tag and its expiry. closeAndDrain shuts the buffer permanently. Every method locks the
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class KeyedCacheBuffer {
   public final short minSize;
   public final short maxSize;
   public final LinkedHashMap entries = new LinkedHashMap<>();
   public final LinkedHashMap evictedEntries = new LinkedHashMap<>();
   public boolean closed;
   public long lastId;
   public String tag;
   public long validUntil;

   public KeyedCacheBuffer(long minSize, long maxSize) {
      // minSize must be positive and maxSize at least minSize, otherwise construction fails; both
      // are stored as short.
      if (minSize <= 0L || maxSize < minSize) {
         throw new IllegalArgumentException();
      }
      this.minSize = (short)((int)minSize);
      this.maxSize = (short)((int)maxSize);
   }

   public final synchronized ArrayList closeAndDrain() {
      // After closing, put returns 0, takeIfMatch returns false and drainExcept returns an empty
      // list; nothing clears this flag.
      this.closed = true;
      this.tag = null;
      this.evictedEntries.clear();
      return this.drainEntries();
   }

   public final synchronized boolean containsEntry(long id) {
      return this.entries.containsKey(id);
   }

   public final synchronized ArrayList drainEntries() {
      ArrayList values = new ArrayList<>();
      for (CacheEntry entry : (Collection<CacheEntry>)this.entries.values()) {
         values.add(entry.value);
      }
      this.entries.clear();
      return values;
   }

   public final synchronized Object removeEvicted(long id, boolean returnValue) {
      CacheEntry entry = (CacheEntry)this.evictedEntries.remove(Long.valueOf(id));
      return entry != null && returnValue ? entry.value : null;
   }

   public final synchronized boolean isAvailable(long time) {
      // A tag is applied only while the buffer is open, a tag is set, time is non-negative and
      // time is before validUntil.
      return !this.closed && this.tag != null && time >= 0L && time < this.validUntil;
   }

   public final synchronized Object removeEntry(long id) {
      CacheEntry entry = (CacheEntry)this.entries.remove(Long.valueOf(id));
      return entry == null ? null : entry.value;
   }

   public final synchronized void removeMatching(String key, long limit) {
      this.entries.values().removeIf(new EntryFilter(key, limit, (byte)0));
      this.evictedEntries.values().removeIf(new EntryFilter(key, limit, (byte)1));
   }

   public final synchronized long put(String key, Object value, long time, long limit) {
      if (!this.closed && key != null) {
         // Matching old entries are removed from both maps before the capacity check, so they do
         // not count against it.
         this.removeMatching(key, limit);
         // Live and taken entries share the limit of 32; a full buffer returns 0, which is never a
         // real id because ids start at 1.
         if (this.entries.size() + this.evictedEntries.size() >= 32) {
            return 0L;
         }
         long id = 1L + this.lastId;
         this.lastId = id;
         // The entry gets the buffer tag only when isAvailable(time) holds; otherwise its tag is
         // null, which takeIfMatch accepts for any request tag.
         this.entries.put(id, new CacheEntry(key, this.isAvailable(time) ? this.tag : null, value, time + this.minSize, limit));
         return id;
      }
      return 0L;
   }

   public final boolean takeIfMatch(long id, long limit, String requestTag) {
      synchronized (this) {
         CacheEntry entry = (CacheEntry)this.entries.get(id);
         // Taking requires an open buffer, an existing entry, a non-empty request tag and a limit
         // below the entry's deadline.
         if (!this.closed && entry != null && requestTag != null && !requestTag.isEmpty() && limit < entry.deadline) {
            String entryTag = entry.tag;
            if (entryTag == null || entryTag.equals(requestTag)) {
               this.evictedEntries.put(id, (CacheEntry)this.entries.remove(Long.valueOf(id)));
               return true;
            }
         }
         return false;
      }
   }

   /**
    * With keepMatching and a non-null newTag, only live entries with a different non-null tag are
    * returned and removed; untagged entries and entries with the same tag stay. Otherwise all live
    * entries are drained. Taken entries are never touched.
    */
   public final synchronized List drainExcept(long time, String newTag, boolean keepMatching) {
      if (this.closed) {
         return Collections.EMPTY_LIST;
      }

      ArrayList drained = new ArrayList<>();
      if (keepMatching && newTag != null) {
         Iterator iterator = this.entries.values().iterator();
         while (iterator.hasNext()) {
            CacheEntry entry = (CacheEntry)iterator.next();
            String entryTag = entry.tag;
            if (entryTag != null && !entryTag.equals(newTag)) {
               drained.add(entry.value);
               iterator.remove();
            }
         }
      } else {
         drained = this.drainEntries();
      }

      if (!keepMatching) {
         newTag = null;
      }

      this.tag = newTag;
      // For example, time 1000 and maxSize 200 make the tag valid until 1200. A null tag sets
      // validUntil to 0, so isAvailable is false.
      this.validUntil = newTag == null ? 0L : time + this.maxSize;
      return drained;
   }
}
