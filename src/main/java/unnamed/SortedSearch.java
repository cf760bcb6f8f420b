/*
 * Binary search over the first size entries of a sorted key array: the index of the key, or
 * -(insertion point) - 1 when it is absent.
 */
package unnamed;

public final class SortedSearch {
    private SortedSearch() {
    }

    public static int binarySearch(long[] keys, int size, long key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midKey = keys[mid];
            if (midKey < key) {
                low = mid + 1;
            } else if (midKey > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
