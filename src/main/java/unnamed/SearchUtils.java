/*
 * Static helpers over positional slot structures: a composition cast check, a binary search over
 * LeafSource entries whose keys may be stored relative to the end, and accessors for five-int
 * records packed in a flat int array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class SearchUtils {
    /**
     * Only a null argument reaches the failure calls, because any non-null SlotTable passes the
     * instanceof test.
     */
    public static final SlotTable requireComposition(SlotTable path2) {
        SlotTable composition = (SlotTable) (path2 instanceof SlotTable ? path2 : null);
        if (composition == null) {
            Check.fail("Inconsistent composition");
            ErrorReporter.reportError();
        }
        return composition;
    }

    /**
     * Returns the matching index, or else the position at which key would keep the list in order.
     */
    public static final int searchInsertion(ArrayList arrayList, int key, int effectiveSize) {
        int index = binarySearch(arrayList, key, effectiveSize);
        if (index >= 0) return index;
        return -(index + 1);
    }

    /**
     * The list must be sorted by effective key; a stored key of -2 with effectiveSize 10 compares
     * as 8. A miss returns -(insertion point + 1).
     */
    public static final int binarySearch(ArrayList arrayList, int key, int effectiveSize) {
        int low = 0, high = arrayList.size() - 1;

        while (low <= high) {
            int mid = low + high >>> 1;
            LeafSource midVal = (LeafSource) arrayList.get(mid);

            // negative keys are relative to the end
            int cmp = ObjectsUtil.compareInt(midVal.key < 0 ? midVal.key + effectiveSize : midVal.key, key);

            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public static final int countEntries(int[] intArray, int layoutSize) {
        int offset = layoutSize * 5;
        return intArray[offset + 4] + Integer.bitCount(intArray[offset + 1] >> 28);
    }

    public static final void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Keeps the top six bits of word 1 of the record and puts index in the low 26 bits; an index
     * wider than 26 bits would be ORed into the kept bits.
     */
    public static final void setDataIndex(int[] intArray, int layoutSize, int index) {
        int i = layoutSize * 5;
        intArray[i + 1] = intArray[i + 1] & -67108864 | index;
    }
}
