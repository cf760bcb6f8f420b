/*
 * Mutable record holding an id, prev and next LiveWindowPayload references, a start time and a
 * deadline.
 */
package unnamed;

public final class PendingRequest {
    public String id;
    public LiveWindowPayload prev;
    public LiveWindowPayload next;
    public long startTime;
    public long deadline;
}
