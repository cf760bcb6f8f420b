/*
 * Insertion-ordered slots: keys[i] holds an entry and links[i] packs the previous slot (low 31
 * bits) and the next slot (bits 31 to 61); Integer.MAX_VALUE in either field means none. head is
 * the first slot.
 */
package unnamed;

import java.util.Arrays;

/**
 * Keeps entries in the order they were added, while slots are reused out of order. add puts an
 * entry in the lowest free slot (a null key) and links it after tail. remove scans for the first
 * equal entry, joins its neighbours and nulls the slot for a later add. A null entry cannot be
 * stored, since null marks a free slot.
 */
public final class LinkedSlots {
    private static final long NONE = Integer.MAX_VALUE;

    public Object[] keys = new Object[8];
    public long[] links = new long[8];
    public int head = Integer.MAX_VALUE;
    public int tail = Integer.MAX_VALUE;
    public int size;

    public void add(Object entry) {
        int slot = -1;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == null) {
                slot = i;
                break;
            }
        }
        // With no free slot, the new slot is the old length, e.g. 8, and both arrays double to 16.
        if (slot < 0) {
            slot = keys.length;
            keys = Arrays.copyOf(keys, keys.length * 2);
            links = Arrays.copyOf(links, links.length * 2);
        }
        keys[slot] = entry;
        // The new slot has no next, and its prev is the old tail. An empty list gets NONE in both
        // fields and becomes head.
        links[slot] = (NONE << 31) | (tail == Integer.MAX_VALUE ? NONE : tail);
        if (tail != Integer.MAX_VALUE) {
            links[tail] = (links[tail] & 0x7FFFFFFFL) | ((long) slot << 31);
        } else {
            head = slot;
        }
        tail = slot;
        size++;
    }

    public boolean remove(Object entry) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && keys[i].equals(entry)) {
                int prev = (int) (links[i] & 0x7FFFFFFFL);
                int next = (int) ((links[i] >> 31) & 0x7FFFFFFFL);
                if (prev != Integer.MAX_VALUE) {
                    links[prev] = (links[prev] & 0x7FFFFFFFL) | ((long) next << 31);
                } else {
                    head = next;
                }
                if (next != Integer.MAX_VALUE) {
                    // Keeps the next slot's own next field (bits 31 and up) and swaps only its
                    // prev.
                    links[next] = (links[next] & ~0x7FFFFFFFL) | prev;
                } else {
                    tail = prev;
                }
                keys[i] = null;
                size--;
                return true;
            }
        }
        return false;
    }
}
