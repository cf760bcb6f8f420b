/*
 * Fixed-size pair of parallel arrays, one for values and one for cancellables, with a count and a
 * coroutine context.
 */
package unnamed;

public final class SlotBuffer {
    /**
     * Starts at 0; nothing in this class keeps it within the array length.
     */
    public int count;
    public final CoroutineContext scope;
    public final Object[] values;
    public final AbstractCancellable[] slots;

    public SlotBuffer(int slotCount, CoroutineContext context) {
        super();
        this.scope = context;
        // Both arrays get the same length; a negative slotCount throws NegativeArraySizeException.
        this.values = new Object[slotCount];
        this.slots = new AbstractCancellable[slotCount];
    }
}
