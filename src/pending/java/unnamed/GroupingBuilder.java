/*
 * Produces one of two values depending on kind. Kind 0 groups the tracker's offset entries by key
 * into a ListCache and returns it wrapped as a ReadOnlyListCache. In that cache a key seen once
 * maps to its single entry, and a key seen again maps to an ItemList of all its entries in
 * encounter order. Any other kind casts the source to AnimatedFloat and returns its current value
 * as a ColorFormat.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupingBuilder implements ValueProvider {
	public final byte kind;
    public final Object source;

    public GroupingBuilder(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object value() {
		byte kind = this.kind;
        Object obj = this.source;
        switch (kind) {
			default:
				ColorFormat c = (ColorFormat) ((AnimatedFloat) obj).getValue();
				long packedValue = c.value;
				return c;
			case 0:
				ArrayList arrayList = ((ItemOffsetTracker) obj).items;
				ListCache listCache = new ListCache(arrayList.size());
				int size = arrayList.size();
				for (int index = 0; index < size; index++) {
					OffsetEntry entry = (OffsetEntry) arrayList.get(index);
					Object value = entry;
					Object groupKey;
					// An entry with a key is grouped by an IndexKey built from its index and key.
					// An entry without one is grouped by its index alone, autoboxed.
					if (entry.key != null) {
						groupKey = new IndexKey(entry.index, entry.key);
					} else {
						groupKey = entry.index;
					}
					int slotIndex = listCache.indexOf(groupKey);
					// a negative index means the key is absent; its complement is the insertion slot
					boolean absent = slotIndex < 0;
					Object existing = null;
					if (!absent) {
						existing = listCache.values[slotIndex];
					}
					// The second hit on a key turns the stored single entry into an ItemList
					// holding both, and later hits append to that list. Example: entries A, B and
					// C sharing a key store A, then [A, B], then [A, B, C].
					if (existing != null) {
						if (existing instanceof ItemList) {
							ItemList itemList = (ItemList) existing;
							itemList.add(value);
							value = itemList;
						} else {
							Object[] empty = EmptyArrays.EMPTY;
							ItemList itemList = new ItemList(2);
							itemList.add(existing);
							itemList.add(value);
							value = itemList;
						}
					}
					if (absent) {
						// Example: an indexOf result of -3 gives insertion slot 2.
						int insertAt = ~slotIndex;
						listCache.keys[insertAt] = groupKey;
						listCache.values[insertAt] = value;
					} else {
						listCache.values[slotIndex] = value;
					}
				}
				return new ReadOnlyListCache(listCache);
		}
    }
}
