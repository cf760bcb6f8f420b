/*
 * Slot-table operation that rewinds a table's read cursor to the start.
 */
package unnamed;

public final class ResetOperation extends Dimensions {
    public static final ResetOperation INSTANCE = new ResetOperation(0, 0, 3);

    public ResetOperation(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }

    @Override
    public final void apply(Args args, Applier applier, Canvas2 slots, DeviceCatalog lifecycleController, ItemSource rememberManager) {
        int insertCount = slots.insertCount;
        // Resetting is not allowed while inserts are open.
        if (insertCount != 0) {
            Check.fail("Cannot reset when inserting");
        }
        // Marks are recalculated before the cursor fields are cleared.
        slots.recalculateMarks();
        slots.currentGroup = 0;
        // The group range covers only stored groups, so capacity 32 with a gap of 12 ends at 20.
        slots.currentGroupEnd = slots.capacity() - slots.groupGapLen;
        slots.currentSlot = 0;
        slots.currentSlotEnd = 0;
        slots.nodeCount = 0;
    }
}
