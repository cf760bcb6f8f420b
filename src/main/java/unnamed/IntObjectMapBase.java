/*
 * The storage of an int-to-object open-addressing map: control bytes (eight per long), keys and
 * values by slot, the capacity (2^n - 1) and the number of entries.
 */
package unnamed;

public abstract class IntObjectMapBase {
    public long[] control;
    public int[] keys;
    public Object[] values;
    public int capacity;
    public int size;
}
