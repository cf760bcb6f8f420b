/*
 * Keeps a map from int keys to objects in an open-addressed table with one control byte per slot,
 * packed eight to a long. In these bytes, 128 marks an empty slot, 254 a deleted one, 255 the
 * sentinel after the last slot, and a value below 128 a full slot holding the low seven bits of
 * the key's hash. Lookups scan eight control bytes at a time by comparing all of them inside one
 * long. put gets its slot from findOrInsertSlot, which, when no room is left, first rehashes in
 * place or moves to a larger table through allocate. remove leaves a deleted marker so later probe
 * chains still pass over the slot.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectHashMap extends IntObjectMapBase {
    /**
     * Number of empty slots that may still be filled before the table must be rehashed or grown;
     * reusing a deleted slot does not lower it, and remove does not raise it.
     */
    public int growthLeft;

    /**
     * Fields start as the shared empty arrays; allocate then replaces them with a table sized by
     * ConstantTable.tableSizeFor(i).
     */
    public IntObjectHashMap(int i) {
        control = ConstantTable.EMPTY_CONTROL;
        keys = EmptyIntArrays.EMPTY;
        values = ObjectsUtil.EMPTY_ARRAY;

        // A negative capacity is reported and then rejected; throw null raises a
        // NullPointerException, so no table is built.
        if (i < 0) {
            ErrorReporter.report("Capacity must be a positive value.");
            throw null;
        }

        allocate(ConstantTable.tableSizeFor(i));
    }

    /**
     * Empties the map without shrinking it: every control byte is reset to empty, the sentinel is
     * restored and values are dropped. Keys are left in place, since no full control byte refers
     * to them any more. The shared empty control array is not written.
     */
    public final void clear() {
        size = 0;
        long[] controlBytes = control;
        if (controlBytes != ConstantTable.EMPTY_CONTROL) {
            ArrayOps.fillControl(-9187201950435737472L, controlBytes);
            long[] current = control;
            int cap = capacity;
            int word = cap >> 3;
            long value = current[word];
            long mask = 255L << ((cap & 7) << 3);
            // marks the sentinel byte after the last slot
            current[word] = value & ~mask | mask;
        }
        ArrayOps.fillRange(values, 0, capacity);
        // With size now zero, growthLeft becomes the full growth limit of the current capacity.
        growthLeft = ConstantTable.growthLimit(capacity) - size;
    }

    /**
     * Returns the slot that already holds key, or claims a new one by marking its control byte
     * full and updating size and growthLeft. The key and value are not written here, so the caller
     * must store both before any other lookup.
     */
    public final int findOrInsertSlot(int key) {
        // Mixes the key by a multiply and a xor with itself shifted left by 16. The bits above the
        // lowest seven pick where probing starts, and the lowest seven become the control byte.
        // The same mixing is repeated in remove and in both rehash paths, so all of them must
        // change together.
        int hash = Integer.hashCode(key) * -862048943;
        hash ^= hash << 16;
        int high = hash >>> 7;
        int low = hash & 127;
        int cap = capacity;
        // Probe positions are masked with capacity, so they wrap around the table.
        int probe = high & cap;
        int step = 0;
        while (true) {
            long[] controlBytes = control;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            // eight control bytes starting at the probe position
            long group = controlBytes[word] >>> shift | controlBytes[word + 1] << 64 - shift & -(long) shift >> 63;
            long lowByte = low;
            long diff = group ^ lowByte * 72340172838076673L;
            // Zero-byte test: diff has a zero byte wherever a control byte equals low, and this
            // expression sets the high bit of such bytes. A borrow can flag an extra byte, which
            // the key comparison below rejects. Each pass clears the lowest flag.
            for (long matches = diff - 72340172838076673L & ~diff & 0x8080808080808080L; matches != 0L; matches &= matches - 1L) {
                // The flag's bit position divided by 8 is the byte offset within the group; e.g.
                // 23 trailing zeros give offset 2, so the slot is probe + 2.
                int slot = probe + (Long.numberOfTrailingZeros(matches) >> 3) & cap;
                if (keys[slot] == key) {
                    return slot;
                }
            }
            // True only when the group holds an empty byte (high bit set, bit 1 clear), which ends
            // the probe chain: the key is absent and must be inserted. Deleted bytes have bit 1
            // set, so probing continues past them.
            if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                int target = findEmptySlot(high);
                int unchanged;
                // A new slot is needed only if no growth is left and the chosen slot is not a
                // deleted one; reusing a deleted slot needs no extra room.
                if (growthLeft == 0 && (control[target >> 3] >> ((target & 7) << 3) & 0xffL) != 254L) {
                    int currentCapacity = capacity;
                    // Rehashes in place when the table has more than 8 slots and size*32 ≤
                    // capacity*25, meaning live entries fill at most about 78% of it; e.g.
                    // capacity 15 allows up to 11 entries. Otherwise the table grows.
                    if (currentCapacity > 8 && Long.compareUnsigned((long) size << 5, currentCapacity * 25L) <= 0) {
                        // many deleted slots: rehash in place instead of growing
                        long[] meta = control;
                        int oldCapacity = capacity;
                        int[] keyArray = keys;
                        Object[] valueArray = values;
                        int wordCount = oldCapacity + 7 >> 3;
                        for (int w = 0; w < wordCount; w++) {
                            long full = meta[w] & 0x8080808080808080L;
                            // deleted slots become empty, full slots become deleted
                            meta[w] = ~full + (full >>> 7) & 0xfefefefefefefefeL;
                        }
                        unchanged = 0;
                        int lastIndex = ArrayOps.controlLength(meta);
                        int beforeLast = lastIndex - 1;
                        // Sets the top byte of the second-to-last word to 255 and makes the last
                        // word a copy of word 0, keeping the bytes past the end in step with the
                        // converted ones.
                        meta[beforeLast] = meta[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        meta[lastIndex] = meta[0];
                        int index = 0;
                        while (index != oldCapacity) {
                            int indexWord = index >> 3;
                            long indexValue = meta[indexWord];
                            int indexShift = (index & 7) << 3;
                            long state = indexValue >> indexShift & 0xffL;
                            // Only slots marked 254, which after the conversion are exactly the
                            // entries still to be placed, are processed; empty slots are skipped.
                            if (state != 128L && state == 254L) {
                                int movedHash = Integer.hashCode(keyArray[index]) * -862048943;
                                int mixed = movedHash ^ movedHash << 16;
                                int movedHigh = mixed >>> 7;
                                int newSlot = findEmptySlot(movedHigh);
                                int start = movedHigh & oldCapacity;
                                // If the new slot and the current index fall in the same
                                // eight-slot window counted from the probe start, a lookup reaches
                                // both in the same group. The entry then stays put and its byte
                                // just becomes full again; e.g. start 3, index 5 and newSlot 4
                                // give windows 0 and 0.
                                if ((newSlot - start & oldCapacity) / 8 == (index - start & oldCapacity) / 8) {
                                    meta[indexWord] = meta[indexWord] & ~(255L << indexShift) | (long) (mixed & 0x7f) << indexShift;
                                    meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                } else {
                                    int newWord = newSlot >> 3;
                                    long newValue = meta[newWord];
                                    int newShift = (newSlot & 7) << 3;
                                    // The target is empty: the entry moves there and its old slot
                                    // becomes empty.
                                    if ((newValue >> newShift & 0xffL) == 128L) {
                                        meta[newWord] = newValue & ~(255L << newShift) | (long) (mixed & 0x7f) << newShift;
                                        meta[indexWord] = meta[indexWord] & ~(255L << indexShift) | 128L << indexShift;
                                        keyArray[newSlot] = keyArray[index];
                                        keyArray[index] = 0;
                                        valueArray[newSlot] = valueArray[index];
                                        valueArray[index] = null;
                                    } else {
                                        // The target still holds an entry not yet placed (marked
                                        // 254), so the two entries swap.
                                        meta[newWord] = newValue & ~(255L << newShift) | (long) (mixed & 0x7f) << newShift;
                                        int swappedKey = keyArray[newSlot];
                                        keyArray[newSlot] = keyArray[index];
                                        keyArray[index] = swappedKey;
                                        Object swappedValue = valueArray[newSlot];
                                        valueArray[newSlot] = valueArray[index];
                                        valueArray[index] = swappedValue;
                                        // revisit this slot, it now holds the swapped entry
                                        index--;
                                    }
                                    meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                }
                            }
                            index++;
                        }
                        // Deleted slots are gone, so growth is recomputed from the live size
                        // alone.
                        growthLeft = ConstantTable.growthLimit(capacity) - size;
                    } else {
                        unchanged = 0;
                        int newCapacity = ConstantTable.nextCapacity(capacity);
                        // Old arrays are kept in locals because allocate replaces all three
                        // fields. allocate keeps size, so the new growthLeft already counts the
                        // entries being copied.
                        long[] oldControl = control;
                        int[] oldKeys = keys;
                        Object[] oldValues = values;
                        int oldCapacity = capacity;
                        allocate(newCapacity);
                        long[] newControl = control;
                        int[] newKeys = keys;
                        Object[] newValues = values;
                        int newCap = capacity;
                        for (int index = 0; index < oldCapacity; index++) {
                            // Copies every full slot (control byte below 128) using its mixed
                            // hash; no key comparison is needed because keys in the old table are
                            // distinct.
                            if ((oldControl[index >> 3] >> ((index & 7) << 3) & 0xffL) < 128L) {
                                int movedKey = oldKeys[index];
                                int movedHash = Integer.hashCode(movedKey) * -862048943;
                                int mixed = movedHash ^ movedHash << 16;
                                int newSlot = findEmptySlot(mixed >>> 7);
                                int newWord = newSlot >> 3;
                                int newShift = (newSlot & 7) << 3;
                                // Writes the updated word both at its own index and at the index
                                // of the cloned bytes, as remove does.
                                newControl[(newSlot - 7 & newCap) + (newCap & 7) >> 3] = newControl[newWord] = newControl[newWord] & ~(255L << newShift)
                                        | (long) (mixed & 0x7f) << newShift;
                                newKeys[newSlot] = movedKey;
                                newValues[newSlot] = oldValues[index];
                            }
                        }
                    }
                    // The table changed, so the insertion slot is searched again.
                    target = findEmptySlot(high);
                } else {
                    unchanged = 0;
                }
                size++;
                int growth = growthLeft;
                long[] controlBytes2 = control;
                int targetWord = target >> 3;
                long targetValue = controlBytes2[targetWord];
                int targetShift = (target & 7) << 3;
                // Only filling an empty slot (byte 128) uses growth; reusing a deleted slot
                // subtracts unchanged, which every branch above sets to 0.
                growthLeft = growth - ((targetValue >> targetShift & 0xffL) == 128L ? 1 : unchanged);
                int finalCapacity = capacity;
                // Marks the slot full with the seven low hash bits and updates the clone word as
                // in the rehash paths.
                controlBytes2[(target - 7 & finalCapacity) + (finalCapacity & 7) >> 3] = controlBytes2[targetWord] = targetValue & ~(255L << targetShift) | lowByte << targetShift;
                return target;
            }
            // Moves to the next group with a step that grows by 8 each time, so probes land at
            // offsets 8, 24, 48 … from the start, wrapped by the mask.
            step += 8;
            probe = probe + step & cap;
        }
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence for hash bits i. It never
     * compares keys, so it suits only keys known to be absent. The loop does not stop until such a
     * slot is found.
     */
    public final int findEmptySlot(int i) {
        int cap = this.capacity;
        int probe = i & cap;
        int step = 0;
        while (true) {
            long[] controlBytes = control;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            // Reads eight bytes starting at probe across two words. Java masks a long shift count
            // to six bits, so a shift of 64 would leave word + 1 unshifted; the trailing mask
            // zeroes that word when shift is 0.
            long group = controlBytes[word] >>> shift | controlBytes[word + 1] << 64 - shift & -(long) shift >> 63;
            // High bit set with bit 0 clear selects empty (128) and deleted (254) bytes but not
            // the sentinel (255) or full bytes.
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                return probe + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & cap;
            }
            step += 8;
            probe = probe + step & cap;
        }
    }

    /**
     * Sets up empty arrays for at least i entries: capacity is at least 7, or 0 when i ≤ 0. Every
     * control byte is set to empty, with the sentinel at byte capacity, and keys and values are
     * replaced by fresh arrays, discarding what they held.
     */
    public final void allocate(int i) {
        int max;
        if (i > 0) {
            max = Math.max(7, ConstantTable.minCapacity(i));
        } else {
            max = 0;
        }
        this.capacity = max;
        long[] byteArr;
        if (max == 0) {
            byteArr = ConstantTable.EMPTY_CONTROL;
        } else {
            // Words needed for the slots, the sentinel and one group of trailing bytes, so a read
            // at the last slot stays in bounds; e.g. capacity 7 gives (22 & ~7) >> 3 = 2 words,
            // and capacity 15 gives 3.
            int controlOffset = (max + 15 & ~7) >> 3;
            byteArr = new long[controlOffset];
            Arrays.fill(byteArr, 0, controlOffset, -9187201950435737472L);
        }
        this.control = byteArr;

        int word = max >> 3;
        long value = byteArr[word];
        long mask = 255L << ((max & 7) << 3);
        byteArr[word] = value & ~mask | mask;
        // Uses the existing size, which the grow path in findOrInsertSlot depends on.
        this.growthLeft = ConstantTable.growthLimit(this.capacity) - this.size;
        this.keys = new int[max];
        this.values = new Object[max];
    }

    /**
     * Follows the same probe as findOrInsertSlot. On a match it marks the slot deleted rather than
     * empty, so chains through it stay unbroken, then drops the value and returns it. It returns
     * null when an empty byte proves the key absent, which callers cannot tell apart from a stored
     * null.
     */
    public final Object remove(int i) {
        int hash = Integer.hashCode(i) * -862048943;
        hash ^= hash << 16;
        int low = hash & 127;
        int cap = this.capacity;
        int probe = hash >>> 7 & cap;
        int step = 0;
        while (true) {
            long[] controlBytes = this.control;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long group = controlBytes[word] >>> shift | controlBytes[word + 1] << 64 - shift & -(long) shift >> 63;
            long diff = low * 72340172838076673L ^ group;
            long matches = diff - 72340172838076673L & ~diff & 0x8080808080808080L;
            while (true) {
                int slot;
                if (matches != 0L) {
                    slot = (Long.numberOfTrailingZeros(matches) >> 3) + probe & cap;
                    if (this.keys[slot] != i) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // No empty byte in this group, so the key may still lie further on; probing
                    // moves to the next group.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & cap;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    // growthLeft is left unchanged; a later insert may reuse this deleted slot at
                    // no growth cost, and an in-place rehash reclaims the rest.
                    this.size--;
                    long[] current = this.control;
                    int currentCapacity = this.capacity;
                    int slotWord = slot >> 3;
                    int slotShift = (slot & 7) << 3;
                    // marks the slot and its cloned byte as deleted
                    current[(slot - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = current[slotWord] = current[slotWord] & ~(255L << slotShift)
                            | 254L << slotShift;
                    Object[] objects = this.values;
                    Object obj = objects[slot];
                    objects[slot] = null;
                    return obj;
                }
                return null;
            }
        }
    }

    /**
     * Inserts or overwrites: findOrInsertSlot returns the existing slot for a present key, so in
     * that case only the value changes.
     */
    public final void put(int i, Object obj) {
        int slot = findOrInsertSlot(i);
        this.keys[slot] = i;
        this.values[slot] = obj;
    }

    /**
     * Default table sized for 6 entries.
     */
    public IntObjectHashMap() {
        this(6);
    }
}
