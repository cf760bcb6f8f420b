/*
 * A growable list of ints: values[0..size).
 */
package unnamed;

/**
 * Holds an int array and its length, both fixed at construction; get reads one value only after
 * checking the index.
 */
public final class IdArray {
    public final int[] values;
    public final int size;

    public IdArray(int... values) {
        this.values = values;
        this.size = values.length;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            // With no values the message reads 0..-1.
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + (size - 1));
        }
        return values[index];
    }
}
