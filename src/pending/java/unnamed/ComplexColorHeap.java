/*
 * Serves two unrelated uses that share the same fields, so the two uses cannot mix on one
 * instance. As a binary min-heap of long keys, insert returns a stable slot handle. slotIndices
 * maps each heap position to its slot, links maps each slot back to its position, and unused link
 * entries form a free list headed by freeHead. As an attribute reader, keys holds the
 * XmlResourceParser, and size accumulates the changing-configuration bits of every TypedArray
 * read.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.TypedValue;

public final class ComplexColorHeap {

    public Object links;
    // long[] heap keys, or the XmlResourceParser when reading attributes
    public Object keys;
    public int[] slotIndices;
    // heap size, or the accumulated changing configurations when reading attributes
    public int size;
    public int freeHead;

    public final int insert(long key) {
        // The key and slot arrays double when full; for example, a length-4 heap grows to 8 on its
        // fifth insert.
        int filledSlots = this.size + 1;
        long[] keys = (long[]) this.keys;
        if (filledSlots > keys.length) {
            int newLength = keys.length << 1;
            long[] expandedKeys = new long[newLength];
            int[] expandedIndices = new int[newLength];
            ArrayCopies.copyLongs(keys, expandedKeys, 0, 0, keys.length);
            ArrayCopies.copyIntsWithDefaults(slotIndices, expandedIndices, 0, 0, 14);
            this.keys = expandedKeys;
            this.slotIndices = expandedIndices;
        }

        int insertPos = this.size;
        this.size += 1;

        int[] links = (int[]) this.links;
        // When the free list reaches the end of links, the array doubles and each new entry points
        // to the next index, which extends the free list.
        if (this.freeHead >= links.length) {
            int newLength = links.length << 1;
            int[] newLinks = new int[newLength];
            for (int i = 0; i < newLength; i++) {
                newLinks[i] = i + 1;
            }
            ArrayCopies.copyIntsWithDefaults((int[]) this.links, newLinks, 0, 0, 14);
            links = newLinks;
            this.links = links;
        }

        // Pops a slot from the free list and records the two-way mapping: position to slot in
        // slotIndices, and slot to position in links.
        int freeSlot = this.freeHead;
        this.freeHead = links[freeSlot];
        long[] keyBuffer = (long[]) this.keys;
        keyBuffer[insertPos] = key;
        this.slotIndices[insertPos] = freeSlot;
        links[freeSlot] = insertPos;

        // sift up
        while (insertPos > 0) {
            // The parent of position p is ((p + 1) >> 1) - 1, the same as (p - 1) / 2; for p = 4
            // that gives 1. The key rises while its parent is larger, which keeps the smallest key
            // at position 0.
            int parentPos = (insertPos + 1 >> 1) - 1;
            if (CommonUtils.compareLongs(keyBuffer[parentPos], key) <= 0) break;
            swap(parentPos, insertPos);
            insertPos = parentPos;
        }

        return freeSlot;
    }

    public final HookedState obtainComplexColor(TypedArray a, Resources.Theme t, String s, int i) {
        HookedState state;
        if (WatchLinkUtils2.hasAndroidAttribute((XmlResourceParser) keys, s)) {
            TypedValue y = new TypedValue();
            a.getValue(i, y);
            int type = y.type;
            // Types 28 through 31 hold a color int and are used directly as a plain color. Other
            // types are inflated from the resource id, falling back to color 0 when inflation
            // throws or returns null.
            if (type >= 28 && type <= 31) {
                state = new HookedState(y.data, null);
            } else {
                Resources resources = a.getResources();
                int resourceId = a.getResourceId(i, 0);
                try {
                    state = HookedState.inflate(resources, resourceId, t);
                } catch (Exception ex) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", ex);
                    state = null;
                }
                if (state == null) {
                    state = new HookedState(0, null);
                }
            }
        } else {
            state = new HookedState(0, null);
        }
        // Changing configurations are merged whether or not the attribute was present.
        addChangingConfigurations(a.getChangingConfigurations());
        return state;
    }

    public final float readFloatAttribute(TypedArray a, String s, int i, float d) {
        // A missing attribute returns the default d without reading the array.
        float result = WatchLinkUtils2.hasAndroidAttribute((XmlResourceParser) keys, s) ? a.getFloat(i, d) : d;
        addChangingConfigurations(a.getChangingConfigurations());
        return result;
    }

    public final void swap(int from, int to) {
        long[] keys = (long[]) this.keys;
        int[] indices = this.slotIndices;
        int[] links = (int[]) this.links;

        long tempKey = keys[from];
        keys[from] = keys[to];
        keys[to] = tempKey;

        int tempIdx = indices[from];
        indices[from] = indices[to];
        indices[to] = tempIdx;

        // After the keys and slots are swapped, links is updated so that each slot points at its
        // new heap position.
        links[indices[from]] = from;
        links[indices[to]] = to;
    }

    public final void addChangingConfigurations(int configs) {
        this.size |= configs;
    }
}
