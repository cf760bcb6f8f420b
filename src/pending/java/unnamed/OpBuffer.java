/*
 * Queues Dimensions operations whose arguments live in shared int and Object arrays, and runs them
 * in order. add appends an op and reserves width ints and height objects. execute walks the ops
 * with an Args cursor whose offsets advance by each finished op's width and height, so every op
 * reads its own slice. Afterwards clear resets the counters and keeps capacity for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class OpBuffer extends HealthSyncUtils {
    /**
     * All three arrays start at 16 entries and only grow.
     */
    public Dimensions[] slots = new Dimensions[16];
    public int[] ints = new int[16];
    public Object[] objects = new Object[16];
    public int size;
    /**
     * intTotal and objTotal mark the end of the reserved int and object regions.
     */
    public int intTotal;
    public int objTotal;

    public final void clear() {
        size = 0;
        intTotal = 0;
        // Nulls only the used object slots so queued references are not retained; ints are simply
        // overwritten by later adds.
        Arrays.fill(this.objects, 0, this.objTotal, null);
        objTotal = 0;
    }

    public final void execute(Applier applier, StringSink stringSink, DeviceCatalog deviceCatalog, SpeedController speedController) {
        if (this.size != 0) {
            Args args = new Args(this);
            OpBuffer opBuffer = (OpBuffer) args.owner;
            while (true) {
                Dimensions dimensions = opBuffer.slots[args.index];
                LeafSource leafSource = dimensions.createKey(args);
                try {
                    // On failure, diagnostics are attached only when speedController is non-null,
                    // then the error is rethrown; clear is skipped, so the ops stay queued.
                    dimensions.apply(args, applier, stringSink, deviceCatalog, speedController);
                } catch (Throwable th) {
                    if (speedController != null) {
                        AnimatableFactory.attachDiagnostics(th, new SaveAction(leafSource, stringSink, speedController, (byte) 8));
                    }
                    throw th;
                }
                int index = args.index;
                int count = opBuffer.size;
                if (index >= count) {
                    break;
                }
                Dimensions current = opBuffer.slots[index];
                // Offsets move past the slice of the op just applied, at the current index, before
                // the index advances.
                args.offsetX += current.width;
                args.offsetY += current.height;
                index++;
                args.index = index;
                if (index >= count) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty2() {
        return this.size == 0;
    }

    public final void add(Dimensions dimensions) {
        int growth;
        int count = this.size;
        // Slots double until the array exceeds 1024, then grow by 1024 at a time.
        if (count == this.slots.length) {
            if (count > 1024) {
                growth = 1024;
            } else {
                growth = this.slots.length;
            }
            Dimensions[] grownSlots = new Dimensions[growth + this.slots.length];
            System.arraycopy(this.slots, 0, grownSlots, 0, this.size);
            this.slots = grownSlots;
        }
        int intCount = this.intTotal;
        int width = dimensions.width;
        int height = dimensions.height;
        int requiredInts = intCount + width;
        int[] currentInts = this.ints;
        int intCapacity = currentInts.length;
        if (requiredInts > intCapacity) {
            // Example: capacity 16, intTotal 10 and width 20 need 30; doubling gives 32, which is
            // enough. If doubling falls short, the exact requirement is used.
            int grownIntCapacity = intCapacity + (intCapacity > 1024 ? 1024 : intCapacity);
            int[] grownInts = new int[grownIntCapacity >= requiredInts ? grownIntCapacity : requiredInts];
            ArrayHelpers.copyInto(currentInts, grownInts, 0, 0, intCapacity);
            this.ints = grownInts;
        }
        int requiredObjects = this.objTotal + height;
        Object[] currentObjects = this.objects;
        int objectCapacity = currentObjects.length;
        if (requiredObjects > objectCapacity) {
            int grownObjectCapacity = objectCapacity + (objectCapacity > 1024 ? 1024 : objectCapacity);
            Object[] grownObjects = new Object[grownObjectCapacity >= requiredObjects ? grownObjectCapacity : requiredObjects];
            System.arraycopy(currentObjects, 0, grownObjects, 0, objectCapacity);
            this.objects = grownObjects;
        }
        // Counters move only after the capacity checks, so a failed allocation leaves the buffer
        // unchanged.
        this.slots[this.size++] = dimensions;
        this.intTotal += dimensions.width;
        objTotal += height;
    }
}
