/*
 * A named value of the coroutine internals, told apart by identity. Kind 1: a marker that the
 * semaphore and channel code leave in a slot or hand back from tryResume (SemaphoreConstants'
 * PERMIT, TAKEN, BROKEN, CANCELLED). Kind 0: the emoji sequence that LoadCallback registers as one
 * match of its emoji table.
 */
package unnamed;

public final class SegmentFilter {
    public final String name;
    public final byte kind;

    public SegmentFilter(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }
}
