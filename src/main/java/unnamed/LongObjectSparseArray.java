/*
 * Maps long keys to objects in two parallel arrays kept sorted by key. ObjectsUtil.q returns the
 * index of a key, or the bitwise complement of its insertion point. Removal only overwrites the
 * value with the CoroutineUtils.g marker and sets garbage; compaction runs lazily in keyAt,
 * valueAt and size2, and in put only when the arrays are full.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class LongObjectSparseArray implements Cloneable {
    /**
     * True when some slot may hold the deleted marker; size then still counts those slots.
     */
    public boolean garbage;
    public long[] keys;
    public Object[] values;
    public int size;

    public LongObjectSparseArray() {
        this(10);
    }

    public LongObjectSparseArray(int capacity) {
        if (capacity == 0) {
            // Capacity 0 uses the shared arrays ObjectsUtil.k and ObjectsUtil.l instead of
            // allocating.
            this.keys = ObjectsUtil.k;
            this.values = ObjectsUtil.l;
        } else {
            // round the byte size of 8-byte slots up to a power of two minus 12
            int bytes = capacity << 3;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
            }
            // For example, capacity 10 gives 80 bytes; the first candidate not below it is 128 -
            // 12 = 116, so 14 slots are allocated.
            capacity = bytes / 8;
            this.keys = new long[capacity];
            this.values = new Object[capacity];
        }

    }

    public final long keyAt(int index) {
        // The index is checked against size, which counts deleted slots; compaction runs only
        // after the check. Out of range goes to ErrorReporter.r, with 0 returned if that call
        // returns.
        if (index >= 0 && index < this.size) {
            if (this.garbage) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int count = this.size;
                int kept = 0;

                // Compaction slides live entries down over deleted ones in key order and nulls the
                // vacated values. For example, values [A, deleted, B] with size 3 become [A, B,
                // null] with size 2.
                for (int i = 0; i < count; ++i) {
                    Object value = values[i];
                    if (value != CoroutineUtils.g) {
                        if (i != kept) {
                            keys[kept] = keys[i];
                            values[kept] = value;
                            values[i] = null;
                        }

                        ++kept;
                    }
                }

                this.garbage = false;
                this.size = kept;
            }

            return this.keys[index];
        } else {
            ErrorReporter.r(CollectionFactory.concatWithInt("Expected index to be within 0..size()-1, but was ", index));
            return 0L;
        }
    }

    public final void put(long key, Object value) {
        Object deleted = CoroutineUtils.g;
        int found = ObjectsUtil.q(this.keys, this.size, key);
        if (found >= 0) {
            // A key found in a deleted slot is revived here; garbage stays set, which only costs a
            // later no-op compaction.
            this.values[found] = value;
        } else {
            int insertAt = ~found;
            // The insertion point is where the key belongs in sorted order, so overwriting a
            // deleted slot there keeps the keys sorted without shifting.
            if (insertAt >= this.size || this.values[insertAt] != deleted) {
                if (this.garbage) {
                    int count = this.size;
                    if (count >= this.keys.length) {
                        int kept = 0;

                        Object[] values = this.values;
                        for (int i = 0; i < count; ++i) {
                            Object item = values[i];
                            if (item != deleted) {
                                if (i != kept) {
                                    this.keys[kept] = this.keys[i];
                                    values[kept] = item;
                                    values[i] = null;
                                }

                                ++kept;
                            }
                        }

                        this.garbage = false;
                        this.size = kept;
                        // Compaction moved entries, so the insertion point is searched again over
                        // the kept entries.
                        insertAt = ~ObjectsUtil.q(this.keys, kept, key);
                    }
                }

                if (this.size >= this.keys.length) {
                    // Grows to fit size + 1 slots using the same rounding. For example, a full
                    // 14-slot array gives 120 bytes, then 256 - 12 = 244, so 30 slots.
                    int bytes = this.size + 1 << 3;
                    for (int shift = 4; shift < 32; shift++) {
                        int candidate = (1 << shift) - 12;
                        if (bytes <= candidate) {
                            bytes = candidate;
                            break;
                        }
                    }
                    int capacity = bytes / 8;
                    this.keys = Arrays.copyOf(this.keys, capacity);
                    this.values = Arrays.copyOf(this.values, capacity);
                }

                // Skipped when inserting at the end, where no entries follow.
                if (this.size - insertAt != 0) {
                    ArraysKt.copyInto(this.keys, this.keys, insertAt + 1, insertAt, this.size);
                    ArraysKt.copyInto(this.values, this.values, insertAt + 1, insertAt, this.size);
                }

                this.keys[insertAt] = key;
                this.values[insertAt] = value;
                ++this.size;
            } else {
                // reuse a slot marked as deleted
                this.keys[insertAt] = key;
                this.values[insertAt] = value;
            }
        }

    }

    public final void remove(long key) {
        // A missing or already-deleted key is a no-op; only a live slot sets garbage.
        int found = ObjectsUtil.q(this.keys, this.size, key);
        if (found >= 0) {
            Object[] values = this.values;
            if (values[found] != CoroutineUtils.g) {
                values[found] = CoroutineUtils.g;
                this.garbage = true;
            }
        }

    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Both arrays are cloned, so later puts and removes on either map do not affect the other;
        // the value objects themselves are shared.
        LongObjectSparseArray copy = (LongObjectSparseArray)super.clone();
        long[] keys = (long[])this.keys.clone();
        copy.keys = keys;
        Object[] values = (Object[])this.values.clone();
        copy.values = values;
        return copy;
    }

    /**
     * Compacts first, so the result counts only live entries.
     */
    public final int size2() {
        if (this.garbage) {
            int count = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;

            for (int i = 0; i < count; ++i) {
                Object value = values[i];
                if (value != CoroutineUtils.g) {
                    if (i != kept) {
                        keys[kept] = keys[i];
                        values[kept] = value;
                        values[i] = null;
                    }

                    ++kept;
                }
            }

            this.garbage = false;
            this.size = kept;
        }

        return this.size;
    }

    public final Object valueAt(int index) {
        // Same bounds check and lazy compaction as keyAt, but returns null when ErrorReporter.r
        // returns.
        if (index >= 0 && index < this.size) {
            if (this.garbage) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int count = this.size;
                int kept = 0;

                for (int i = 0; i < count; ++i) {
                    Object value = values[i];
                    if (value != CoroutineUtils.g) {
                        if (i != kept) {
                            keys[kept] = keys[i];
                            values[kept] = value;
                            values[i] = null;
                        }

                        ++kept;
                    }
                }

                this.garbage = false;
                this.size = kept;
            }

            return this.values[index];
        } else {
            ErrorReporter.r(CollectionFactory.concatWithInt("Expected index to be within 0..size()-1, but was ", index));
            return null;
        }
    }

    @Override
    public final String toString() {
        // size2 compacts first, so the loop below sees only live entries and keyAt and valueAt
        // find nothing left to compact. For example, keys 1 and 5 print as {1=a, 5=b}.
        if (this.size2() <= 0) {
            return "{}";
        } else {
            // Reserves 28 characters per entry as an initial capacity estimate.
            StringBuilder builder = new StringBuilder(this.size * 28);
            builder.append('{');
            int count = this.size;

            for (int i = 0; i < count; ++i) {
                if (i > 0) {
                    builder.append(", ");
                }

                builder.append(this.keyAt(i));
                builder.append('=');
                Object value = this.valueAt(i);
                if (value != this) {
                    builder.append(value);
                } else {
                    builder.append("(this Map)");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }
}
