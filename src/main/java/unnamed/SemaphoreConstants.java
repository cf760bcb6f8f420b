/*
 * Reads semaphore tuning values from system properties, defaulting to 100 spin cycles and segments
 * of 16. It also defines four named SegmentFilter marker constants that other code shares.
 */
package unnamed;

public abstract class SemaphoreConstants {

    public static final int maxSpinCycles = IntCursor.getIntSystemProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);

    public static final SegmentFilter permit = new SegmentFilter("PERMIT", (byte)1);

    public static final SegmentFilter taken = new SegmentFilter("TAKEN", (byte)1);

    public static final SegmentFilter broken = new SegmentFilter("BROKEN", (byte)1);

    public static final SegmentFilter cancelled = new SegmentFilter("CANCELLED", (byte)1);

    public static final int segmentSize = IntCursor.getIntSystemProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 12);

}
