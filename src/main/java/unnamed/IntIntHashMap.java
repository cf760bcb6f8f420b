/*
 * Maps int keys to int values in an open-addressed table. Each slot has a control byte, packed
 * eight to a long in control, plus matching entries in the keys and values arrays. A key's hash
 * gives a start slot and a 7-bit tag. Lookups read eight control bytes at once, match every byte
 * against the tag with word-wide bit arithmetic, and then confirm each hit against keys. Bytes
 * below 128 are live, 0x80 is empty and 0xFF ends the slots. put either grows the table or
 * rehashes it in place when growthLeft reaches zero.
 */
package unnamed;

import java.util.Arrays;

public final class IntIntHashMap
{
	/**
	 * Slot i sits in byte i & 7 of word i >> 3. The words past the 0xFF byte repeat the first
	 * slots, so an eight-byte read that starts near the end still sees valid bytes.
	 */
	public long[] control;
	public int[] keys;
	public int[] values;
	public int size;
	/**
	 * Slot count, and the value every probe index is ANDed with; e.g. 15 gives slots 0 to 14, with
	 * 0xFF written at byte 15.
	 */
	public int mask;
	/**
	 * Number of inserts into truly empty slots still allowed before put must grow or rehash; it is
	 * set as growthLimit(mask) minus size.
	 */
	public int growthLeft;

	public IntIntHashMap(final int capacity)
	{
		control = ConstantTable.EMPTY_LONGS;
		keys = EmptyIntArrays.EMPTY;
		values = keys;
		if (capacity < 0)
		{
			Failures.fail("Capacity must be a positive value.");
			throw null;
		}
		// ConstantTable.capacityForSize turns the requested entry count into a slot count before
		// allocate builds the arrays.
		allocate(ConstantTable.capacityForSize(capacity));
	}

	public IntIntHashMap()
	{
		this(6);
	}

	public void clear()
	{
		size = 0;
		// Only control bytes are reset. Old keys and values stay in their arrays but stop
		// counting, because every slot now reads as empty.
		if (control != ConstantTable.EMPTY_LONGS)
		{
			ControlBytes.fill(0x8080808080808080L, control);
			// Puts the 0xFF byte back at index mask, since the fill just overwrote it.
			control[mask >> 3] = (control[mask >> 3] & ~(255L << ((mask & 7) << 3)))
					| 255L << ((mask & 7) << 3);
		}
		growthLeft = ConstantTable.growthLimit(mask) - size;
	}

	/**
	 * Returns the first slot whose byte is 0x80 or 0xFE, probing from baseHash & mask in groups of
	 * eight with offsets of 8, 16, 24 and so on added each round; it loops until one is found.
	 */
	public int findEmptySlot(final int baseHash)
	{
		for (int probeState = 0, index = baseHash & mask; ;)
		{
			final long group;
			final long emptyMask;
			// Reads eight bytes starting at index even when they straddle two longs. The trailing
			// mask zeroes the second word when index is a multiple of 8, because Java reduces a
			// shift of 64 to 0 and would otherwise OR that word in unshifted. E.g. index 13 shifts
			// word 1 right by 40 and word 2 left by 24.
			group = (control[index >> 3] >>> ((index & 7) << 3))
					| (control[(index >> 3) + 1] << (64 - ((index & 7) << 3))
							& -(long) ((index & 7) << 3) >> 63);
			// A byte qualifies when its top bit is set and its lowest bit is clear, which is true
			// of 0x80 and 0xFE but not of 0xFF or any tag below 128.
			emptyMask = group & (~group << 7) & 0x8080808080808080L;
			if (emptyMask != 0)
			{
				index += (Long.numberOfTrailingZeros(emptyMask) >> 3);
				index &= mask;
				return index;
			}
			probeState += 8;
			index += probeState;
			index &= mask;
		}
	}

	public int findKeyIndex(final int key)
	{
		int baseHash;
		final int controlTag;
		int probeState, index;

		// The key is multiplied by a fixed constant and mixed with itself shifted up 16 bits. Bits
		// 7 and above then choose the start slot, and the low 7 bits become the tag.
		baseHash = Integer.hashCode(key) * 0xCC9E2D51;
		baseHash ^= (baseHash << 16);
		index = (baseHash >>> 7) & mask;
		controlTag = baseHash & 127;
		probeState = 0;
		for (;;)
		{
			final long group;

			group = (control[index >> 3] >>> ((index & 7) << 3))
					| (control[(index >> 3) + 1] << (64 - ((index & 7) << 3))
							& -(long) ((index & 7) << 3) >> 63);
			// XOR with the tag copied into all eight bytes leaves a zero byte wherever the control
			// byte equals the tag. The subtract-and-mask test flags zero bytes but can also flag a
			// byte next to one, so every hit is checked against keys.
			long match = (0x0101010101010101L) * controlTag ^ group;
			for (long targetMask = match - (0x0101010101010101L) & ~match & 0x8080808080808080L;
					targetMask != 0; targetMask &= targetMask - 1)
			{
				final int targetIndex = ((Long.numberOfTrailingZeros(targetMask) >> 3) + index) & mask;
				if (keys[targetIndex] == key)
				{
					return targetIndex;
				}
			}

			// Only a 0x80 byte (top bit set, bit 1 clear) ends the search. A 0xFE byte does not,
			// so keys placed beyond it are still found.
			if ((group & (~group << 6) & 0x8080808080808080L) != 0x00L)
			{
				return -1;
			}

			probeState += 8;
			index += probeState;
			index &= mask;
		}
	}

	public int get(final int key)
	{
		final int index = findKeyIndex(key);
		if (index >= 0)
			return values[index];

		// -1 marks an absent key, so a stored value of -1 reads the same.
		return -1;
	}

	public void allocate(final int capacity)
	{
		// Any positive request becomes at least 7 slots; a request of 0 or less keeps the shared
		// empty control array.
		mask = capacity > 0 ? Math.max(7, ConstantTable.normalizeCapacity(capacity)) : 0;
		if (mask == 0)
			control = ConstantTable.EMPTY_LONGS;
		else
		{
			// One long per eight slots, plus room for the 0xFF byte and the repeated bytes: mask 7
			// needs 2 longs and mask 15 needs 3.
			control = new long[(mask + 15 & ~7) >> 3];
			Arrays.fill(control, 0, (mask + 15 & ~7) >> 3, 0x8080808080808080L);
		}
		control[mask >> 3] = (control[mask >> 3] & ~(255L << ((mask & 7) << 3)))
				| 255L << ((mask & 7) << 3);
		// size is not reset here, so after put grows the table, growthLeft already allows for the
		// entries it then copies across.
		growthLeft = ConstantTable.growthLimit(mask) - size;

		keys = new int[mask];
		values = new int[mask];
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object == this)
			return true;
		if (!(object instanceof final IntIntHashMap other))
			return false;
		// Equal sizes plus every entry of this found in other with the same value is enough,
		// because each map holds a key once.
		if (other.size != size)
			return false;

		final int[] keys;
		final int[] values;
		final long[] control;
		final int length;
		int base;

		keys = this.keys;
		values = this.values;
		control = this.control;
		// The last word only repeats the first slots, so the scan stops one word before it.
		length = control.length - 2;
		base = 0;
		if (length >= 0)
		{
			do
			{
				long group = control[base];

				// Skips a word whose eight bytes are all 0x80 or 0xFE; a live tag or 0xFF stops
				// the match.
				if (((~group << 7) & group & 0x8080808080808080L) != 0x8080808080808080L)
				{
					// Gives 7 only when base == length, since ~0 >>> 31 is 1; every earlier word
					// gives 8. The top byte of the last scanned word is therefore left out.
					final int bits = 8 - (~(base - length) >>> 31);
					for (int index = 0; index < bits; index++, group >>= 8)
					{
						if ((group & 0xFF) < 128)
						{
							final int bitPosition = (base << 3) + index;
							final int key = (keys[bitPosition]);
							final int value = (values[bitPosition]);

							final int index1 = other.findKeyIndex(key);
							if (index1 < 0 || value != other.values[index1])
							{
								return false;
							}
						}
					}
					if (bits != 8)
						break;
				}
			}
			while (base++ != length);
		}

		return true;
	}

	public void put(final int key, final int value)
	{
		int baseHash;
		final int controlTag;
		int probeState, insertIndex;

		baseHash = Integer.hashCode(key) * 0xCC9E2D51;
		baseHash ^= (baseHash << 16);
		insertIndex = (baseHash >>> 7) & mask;
		controlTag = baseHash & 127;
		probeState = 0;
		for (;;)
		{
			final long group;

			group = (control[insertIndex >> 3] >>> ((insertIndex & 7) << 3))
					| (control[(insertIndex >> 3) + 1] << (64 - ((insertIndex & 7) << 3))
							& -(long) ((insertIndex & 7) << 3) >> 63);
			// Same tag match as in findKeyIndex.
			long partiallyOccupied = (group ^ ((controlTag * 0x0101010101010101L)));
			for (long targetMask = (partiallyOccupied - 0x0101010101010101L) & ~partiallyOccupied
					& 0x8080808080808080L; targetMask != 0; targetMask &= targetMask - 1)
			{
				final int targetIndex = (Long.numberOfTrailingZeros(targetMask) >> 3) + insertIndex & mask;
				if (keys[targetIndex] == key)
				{
					keys[targetIndex] = key;
					values[targetIndex] = value;
					return;
				}
			}

			// An empty slot in the group means the key is absent, so it is inserted.
			if ((group & (~group << 6) & 0x8080808080808080L) != 0x00L)
			{
				// The new key takes the first 0x80 or 0xFE slot from its start index, which can
				// lie in an earlier group than the one that proved the key absent.
				insertIndex = findEmptySlot(baseHash >>> 7);

				// An empty growth budget only blocks taking a 0x80 slot; reusing a 0xFE slot never
				// needs more room.
				if (growthLeft == 0 && ((control[insertIndex >> 3] >> ((insertIndex & 7) << 3)) & 0xFF) != 0xFE)
				{
					// In-place rehash is used only above 8 slots and while size * 32 <= mask * 25,
					// about 78 percent full. E.g. mask 63 allows it up to size 49; beyond that the
					// table grows.
					if (mask > 8 && Long.compareUnsigned((long) size << 5, (long) mask * 25) <= 0)
					{
						// Rehash in place, turning deleted slots back into empty ones.
						final long[] groups;
						final int capacity, groupCount;
						final int[] keys1, values1;

						groups = control;
						capacity = mask;
						keys1 = keys;
						values1 = values;
						groupCount = mask + 7 >> 3;
						for (int i = 0; i < groupCount; i++)
						{
							final long group1 = groups[i] & 0x8080808080808080L;
							// Turns each live tag into 0xFE (still to be placed) and each 0x80,
							// 0xFE or 0xFF byte into 0x80. Per byte, 0x00 gives 0xFF + 0, masked
							// to 0xFE, and 0x80 gives 0x7F + 1 = 0x80, so no carry crosses bytes.
							groups[i] = (~group1 + (group1 >>> 7)) & 0xFEFEFEFEFEFEFEFEL;
						}
						final int tail = ControlBytes.tailIndex(groups);
						// Writes 0xFF into the top byte of the word before
						// ControlBytes.tailIndex(groups), and copies word 0 after it for the
						// wrapped reads.
						groups[tail - 1] = (groups[tail - 1] & 0x00FFFFFFFFFFFFFFL) | 0xFF00000000000000L;
						groups[tail] = groups[0];
						for (int index1 = 0; index1 != capacity; index1++)
						{
							final long nextGroup;
							final int bitPosition;
							long controlByte;

							nextGroup = groups[bitPosition = index1 >> 3];
							controlByte = (nextGroup >> ((index1 & 7) << 3)) & 0xFF;
							// Every 0xFE byte at this point holds an entry still to be placed.
							if (controlByte != 0x80 && controlByte == 0xFE)
							{
								int baseHash1;
								final int controlTag1, index2;
								int targetIndex, cloningIndex;

								final int key1 = (keys1[index1]);
								baseHash1 = Integer.hashCode(key1) * 0xCC9E2D51;
								baseHash1 ^= (baseHash1 << 16);
								controlTag1 = baseHash1 >>> 7;
								targetIndex = findEmptySlot(controlTag1);
								cloningIndex = (controlTag1 & capacity);
								// If the free slot and the current slot fall in the same
								// eight-slot group, counted from the entry's start index, the
								// entry stays put and only gets its tag back.
								if (((targetIndex - cloningIndex & capacity) / 8 == ((index1 - cloningIndex) & capacity)
										/ 8))
								{
									groups[bitPosition] = (groups[bitPosition]
											& ~(255L << ((index1 & 7) << 3)))
											| (long) (baseHash1 & 0x7F) << ((index1 & 7) << 3);
									groups[groups.length - 1] = (groups[0] & 0xFFFFFFFFFFFFFFL)
											| 0x8000000000000000L;
									continue;
								}

								controlByte = groups[index2 = targetIndex >> 3];
								// Target empty: the entry moves there and its old slot becomes
								// 0x80.
								if (((controlByte >> ((targetIndex & 7) << 3)) & 0xFF) == 0x80)
								{
									groups[index2] = (controlByte & ~(255L << ((targetIndex & 7) << 3)))
											| (long) (baseHash1 & 0x7F) << ((targetIndex & 7) << 3);
									groups[bitPosition] = (groups[bitPosition]
											& ~(255L << ((index1 & 7) << 3)))
											| 128L << ((index1 & 7) << 3);
									keys1[targetIndex] = keys1[index1];
									keys1[index1] = 0x00;
									values1[targetIndex] = values1[index1];
									values1[index1] = 0x00;
								}
								else
								{
									// Target holds another pending entry: the two swap, and index1
									// steps back so the entry now at index1 is handled next.
									groups[index2] = (controlByte & ~(255L << ((targetIndex & 7) << 3)))
											| (long) (baseHash1 & 0x7F) << ((targetIndex & 7) << 3);

									var tempKey = keys1[targetIndex];
									keys1[targetIndex] = keys1[index1];
									keys1[index1] = tempKey;

									var tempValue = values1[targetIndex];
									values1[targetIndex] = values1[index1];
									values1[index1] = tempValue;

									index1 = index1 - 1;
								}
								// After each change, the last word again repeats word 0's first
								// seven bytes under a top byte of 0x80.
								groups[groups.length - 1] = (groups[0] & 0xFFFFFFFFFFFFFFL)
										| 0x8000000000000000L;
							}
						}
						// No 0xFE bytes remain, so the budget is recomputed from the unchanged
						// slot count.
						growthLeft = ConstantTable.growthLimit(mask) - size;
					}
					else
					{
						// Grow the table and reinsert every live entry.
						final int newCapacity = ConstantTable.nextCapacity(mask);
						final long[] oldCtrl = control;
						final int[] oldKeys = keys;
						final int[] oldValues = values;
						final int oldCapacity = this.mask;

						allocate(newCapacity);

						final long[] groups;
						final int[] keys1;
						final int[] values1;
						final int capacity;
						int index;

						groups = control;
						keys1 = keys;
						values1 = values;
						capacity = mask;
						for (index = 0; index < oldCapacity; index++)
						{
							// Only live slots are copied, with no key check, because the old table
							// held each key once.
							if (((oldCtrl[index >> 3] >> ((index & 7) << 3)) & 0xFF) >= 128)
								continue;
							final int movedKey = (oldKeys[index]);
							int movedHash = Integer.hashCode(movedKey) * 0xCC9E2D51;
							movedHash ^= (movedHash << 16);
							// findEmptySlot already works on the new mask and control, because
							// allocate replaced them.
							final int slot = findEmptySlot(movedHash >>> 7);
							groups[slot >> 3] = (groups[slot >> 3]
									& ~(255L << ((slot & 7) << 3)))
									| (long) (movedHash & 0x7F) << ((slot & 7) << 3);
							// For one of the first seven slots this index is the last word, and
							// word 0 is copied there to refresh the repeat; for any other slot it
							// is the slot's own word.
							groups[(((slot - 7 & capacity) + (capacity & 7)) >> 3)] = groups[slot >> 3];
							keys1[slot] = movedKey;
							values1[slot] = (oldValues[index]);
						}
					}
					// The start slot is searched again in the rebuilt table.
					insertIndex = findEmptySlot(baseHash >>> 7);
				}
				size++;
				// Only a slot that was 0x80 spends growth; a reused 0xFE slot does not.
				growthLeft -= ((control[insertIndex >> 3] >> ((insertIndex & 7) << 3)) & 0xFF) == 0x80 ? 1 : 0;

				control[insertIndex >> 3] = (control[insertIndex >> 3]
						& ~(255L << ((insertIndex & 7) << 3)))
						| (long) controlTag << ((insertIndex & 7) << 3);
				// Refreshes the repeated bytes the same way as in the growth loop.
				control[((insertIndex - 7 & mask) + (mask & 7)) >> 3] = control[insertIndex >> 3];
				// The complemented index is negative, which routes the step below to store key and
				// value and return.
				insertIndex = ~insertIndex;
			}

			if (insertIndex < 0)
			{
				insertIndex = ~insertIndex;

				keys[insertIndex] = key;
				values[insertIndex] = value;
				return;
			}
			// Moves to the next group, with the offset growing by 8 each round.
			probeState += 8;
			insertIndex += probeState;
			insertIndex &= mask;
		}
	}

	@Override
	public int hashCode()
	{
		final int[] keys;
		final int[] values;
		final long[] control;
		final int length;
		int base, result;

		keys = this.keys;
		values = this.values;
		control = this.control;
		length = control.length - 2;
		base = result = 0;
		if (length >= 0)
		{
			do
			{
				long group = control[base];

				if (((~group << 7) & group & 0x8080808080808080L) != 0x8080808080808080L)
				{
					final int bits = 8 - (~(base - length) >>> 31);
					for (int index = 0; index < bits; index++, group >>= 8)
					{
						if ((group & 0xFF) < 128)
						{
							final int bitPosition = (base << 3) + index;

							final int k = (keys[bitPosition]);
							final int v = (values[bitPosition]);
							// A sum of key XOR value, so the order of slots doesn't matter and
							// maps equal under equals get the same result.
							result += Integer.hashCode(k) ^ Integer.hashCode(v);

						}
					}
					if (bits != 8)
						break;
				}
			}
			while (base++ != length);
		}

		return result;
	}

	@Override
	public String toString()
	{
		final StringBuilder stringBuilder;

		if (size == 0)
			return "{}";

		stringBuilder = new StringBuilder("{");
		final var keys = this.keys;
		final var values = this.values;
		final long[] control;
		final int length;
		int base, i;

		control = this.control;
		length = control.length - 2;
		base = i = 0;
		if (length >= 0)
		{
			do
			{
				long group = control[base];

				if (((~group << 7) & group & 0x8080808080808080L) != 0x8080808080808080L)
				{
					final int bits = 8 - (~(base - length) >>> 31);
					for (int index = 0; index < bits; index++, group >>= 8)
					{
						if ((group & 0xFF) < 128)
						{
							final int bitPosition = (base << 3) + index;

							final int k = keys[bitPosition];
							final int v = values[bitPosition];

							stringBuilder.append(k);
							stringBuilder.append('=');
							stringBuilder.append(v);
							// Every entry but the size-th is followed by a separator.
							stringBuilder.append(++i < size ? ", " : "");
						}
					}
					if (bits != 8)
						break;
				}
			}
			while (base++ != length);
		}

		return stringBuilder.append('}').toString();
	}
}
